/*
 * Runs an action that looks up a help topic through Text and passes the result to
 * AppResources.verifyPath; the owner is stored but not read here.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowHelpAction extends AbstractAction {

    private static final String helpTopic = "";

    final Host owner;

    ShowHelpAction(Host owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        AppResources.verifyPath(Text.getString(helpTopic));

    }
}
