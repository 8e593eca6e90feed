package com.fenrelia.om.entity.api;

import java.util.List;

/**
 * The answer of an {@code EntityProvider}: the entities or their count, or the exception that stopped the query.
 */
public class Result {

	/**
	 * getResultType tells which fields are set. On ERROR only the exception is set. On OK the
	 * count is set, plus the list for list results.
	 */
	public static final int ERROR = 0;

	public static final int OK = 1;

	private int resultType;

	private List<Object> list;

	private int listSize;

	private Exception exception;

	/**
	 * The list must not be null, and listSize is its size at construction.
	 */
	public Result(List<Object> list) {
		this.resultType = OK;
		this.list = list;
		this.listSize = list.size();
	}

	public Result(int listSize) {
		this.resultType = OK;
		this.listSize = listSize;
	}

	public Result(Exception exception) {
		this.resultType = ERROR;
		this.exception = exception;
	}

	public int getResultType() {
		return resultType;
	}

	public List<Object> list() {
		return list;
	}

	public int getListSize() {
		return listSize;
	}

	public Exception getException() {
		return exception;
	}
}
