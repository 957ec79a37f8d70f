/*
 * Tab contract: a type code, a Swing component, a DetailInfo model and task-selection callbacks.
 */
package com.brabeza.view;

import javax.swing.JComponent;

public interface Tab extends TaskSelectionListener {
    int getType();
    JComponent getComponent();
    com.brabeza.DetailInfo getModel();
}
