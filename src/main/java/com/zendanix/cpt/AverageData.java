/*
 * A mutable holder for one set of transaction performance figures: transaction counts, CPU,
 * elapsed and database time, virtual memory and database reads. Every value is set together in the
 * constructor, and each field also has its own getter and setter.
 */
package com.zendanix.cpt;

public class AverageData {
	private int trxCount;
	private int totalTrxCount;
	private double cpu;
	private double elapsed;
	private double dbTime;
	private int virtualMem;
	private int dbReads;
	
	/**
	 * The parameter order differs from the field order: it runs cpu, dbTime, elapsed,
	 * totalTrxCount, trxCount, virtualMem, dbReads. Callers must pass positional arguments in that
	 * sequence, or values land in the wrong fields without any compile error.
	 */
	public AverageData(double cpu, double dbTime, double elapsed, int totalTrxCount, int trxCount, int virtualMem, int dbReads){
		this.cpu = cpu;
		this.dbTime = dbTime;
		this.elapsed = elapsed;
		this.totalTrxCount = totalTrxCount;
		this.trxCount = trxCount;
		this.virtualMem = virtualMem;
		this.dbReads = dbReads;
	}

	public int getTrxCount() {
		return trxCount;
	}

	public void setTrxCount(int trxCount) {
		this.trxCount = trxCount;
	}

	public int getTotalTrxCount() {
		return totalTrxCount;
	}

	public void setTotalTrxCount(int totalTrxCount) {
		this.totalTrxCount = totalTrxCount;
	}

	public double getCpu() {
		return cpu;
	}

	public void setCpu(double cpu) {
		this.cpu = cpu;
	}

	public double getElapsed() {
		return elapsed;
	}

	public void setElapsed(double elapsed) {
		this.elapsed = elapsed;
	}

	public double getDbTime() {
		return dbTime;
	}

	public void setDbTime(double dbTime) {
		this.dbTime = dbTime;
	}

	public int getVirtualMem() {
		return virtualMem;
	}

	public void setVirtualMem(int virtualMem) {
		this.virtualMem = virtualMem;
	}

	public int getDbReads() {
		return dbReads;
	}

	public void setDbReads(int dbReads) {
		this.dbReads = dbReads;
	}

}
