/*
 * Period combo listener: takes the selected index as a Period ordinal, stores that period in the
 * report and rebuilds it.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Listens to the period combo box of the period report
 * ({@link PeriodReportPanel}).
 */
class PeriodComboListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (!(source instanceof JComboBox)) {
			return;
		}
		// Index 2, for example, picks MONTH; -1 for no selection, or any index past the last
		// period, is ignored.
		int index = ((JComboBox<?>) source).getSelectedIndex();
		Period[] periods = Period.values();
		if (index < 0 || index >= periods.length) {
			return;
		}
		PeriodReportPanel.setPeriod(periods[index]);
		// The period alone changes nothing on screen, so the report is refreshed right after.
		PeriodReportPanel.refreshAll();
	}
}
