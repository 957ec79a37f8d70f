/*
 * Gathers optional values through setters, where null means not set, and apply writes only the set
 * ones into the library task behind a Task. apply first checks, for both the planned and the
 * actual dates, that a finish is not before a start. If either check fails it writes nothing and
 * returns the failing dates as formatted messages. getSummary lists the task and the set values.
 */
package com.brabeza.view;

import java.util.ArrayList;
import java.util.Date;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.TimeUnit;

import com.brabeza.Duration;
import com.brabeza.Task;

/** An entry of the entry wizard ({@link TradePanel}), written to a task. */
public class TransactionBuilder {

	private Task account = null;
	private String memo = null;
	private Date date = null;
	private Duration duration = null;
	private Date endDate = null;
	private Date startDate = null;
	/**
	 * Boxed so that null can mean not set.
	 */
	private Integer count = null;
	private Duration amount = null;
	private Date targetDate = null;
	private Duration transferAmount = null;

	/** The task the entry is for. */
	public void setAccount(Task account) {
		this.account = account;
	}

	/** The task's notes; an empty memo leaves them. */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/** The task's start. */
	public void setDate(Date date) {
		this.date = date;
	}

	/** The task's duration, from its start. */
	public void setDuration(Duration duration) {
		this.duration = duration;
	}

	/** The task's finish. */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/** The task's actual start. */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/** The task's percent complete. */
	public void setCount(int count) {
		this.count = Integer.valueOf(count);
	}

	/** The task's actual duration. */
	public void setAmount(Duration amount) {
		this.amount = amount;
	}

	/** The task's actual finish; the task is then complete. */
	public void setTargetDate(Date targetDate) {
		this.targetDate = targetDate;
	}

	/** The task's remaining duration. */
	public void setTransferAmount(Duration transferAmount) {
		this.transferAmount = transferAmount;
	}

	/** Writes the entry to a task. */
	public ArrayList<String> apply(Task task) {
		ArrayList<String> messages = new ArrayList<String>();
		account = task;
		// A null task yields a single empty message and changes nothing, though account has
		// already been set to null.
		if (null == task) {
			messages.add("");
			return messages;
		}
		// Only the builder's own values are compared, and before is strict, so equal dates pass.
		if (null != date && null != endDate && endDate.before(date)) {
			messages.add(format(endDate));
		}
		if (null != startDate && null != targetDate && targetDate.before(startDate)) {
			messages.add(format(targetDate));
		}
		if (!messages.isEmpty()) {
			return messages;
		}

		net.sf.mpxj.Task target = task.getTask();
		ProjectCalendar calendar = target.getCalendar();
		// Falls back to the calendar of the task's file when the task has none.
		if (null == calendar) {
			calendar = target.getParentFile().getCalendar();
		}
		// The start is written before the duration, so the finish below is reckoned from the new
		// start.
		if (null != date) {
			target.setStart(date);
		}
		if (null != duration) {
			net.sf.mpxj.Duration length = toMpxj(duration);
			target.setDuration(length);
			if (null != calendar && null != target.getStart()) {
				target.setFinish(calendar.getDate(target.getStart(), length, false));
			}
		}
		// Written after the duration, so an explicit finish overrides the computed one. The
		// duration is then recomputed as the calendar's work between start and finish, in the
		// current duration's units, or in days if there is none.
		if (null != endDate) {
			target.setFinish(endDate);
			if (null != calendar && null != target.getStart()) {
				net.sf.mpxj.Duration old = target.getDuration();
				TimeUnit units = null == old ? TimeUnit.DAYS : old.getUnits();
				target.setDuration(calendar.getWork(target.getStart(), endDate, units));
			}
		}
		if (null != startDate) {
			target.setActualStart(startDate);
		}
		if (null != count) {
			target.setPercentageComplete(count);
		}
		if (null != amount) {
			target.setActualDuration(toMpxj(amount));
		}
		if (null != targetDate) {
			target.setActualFinish(targetDate);
			// This comes after count, so an actual finish always forces 100 percent, whatever
			// count was set.
			target.setPercentageComplete(Integer.valueOf(100));
		}
		if (null != transferAmount) {
			target.setRemainingDuration(toMpxj(transferAmount));
		}
		if (null != memo && 0 != memo.length()) {
			target.setNotes(memo);
		}
		return messages;
	}

	/** The task's name and the values written, in the order of the wizard's fields. */
	public String getSummary() {
		StringBuilder summary = new StringBuilder();
		if (null != account) {
			summary.append(account.getName());
		}
		// Example: an account named Build with only a count of 40 set gives Build 40; with no
		// account, no leading space is added.
		Object[] values = { date, duration, endDate, startDate, count, amount, targetDate, transferAmount };
		for (Object value : values) {
			if (null == value) {
				continue;
			}
			if (0 != summary.length()) {
				summary.append(' ');
			}
			summary.append(value instanceof Date ? format((Date) value) : value.toString());
		}
		return summary.toString();
	}

	private static String format(Date when) {
		return DatePatterns.getDateFormat().format(when);
	}

	private static net.sf.mpxj.Duration toMpxj(Duration value) {
		// Relies on the unit's numeric value being one that TimeUnit.getInstance accepts.
		return net.sf.mpxj.Duration.getInstance(value.getValue(), TimeUnit.getInstance(value.getUnit().getValue()));
	}
}
