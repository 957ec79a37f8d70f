/*
 * Handles events from a JFileChooser. On approval, the chosen file's absolute path is resolved
 * through the owner's reader and stored in SPVFrame.pendingPath. If resolution gives null, a
 * RetryTask for the same reader is scheduled on SPVFrame.timer after 100 ms. Other commands set
 * the pending path to an empty string.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * This is a custom action listener for a Java file chooser.
 */
class FileChooserAction extends AbstractAction {

    final LocateFileTask owner;
    private static final String approveCommand = "".intern();

    FileChooserAction(LocateFileTask owner) {
        this.owner = owner;
    }

    /**
     * @param evt is the ActionEvent passed to this listener.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand().equals(approveCommand)) {
            SPVFrame.pendingPath = ((JFileChooser) evt.getSource()).getSelectedFile().getAbsolutePath();
            SPVFrame.pendingPath = owner.reader.resolvePath(SPVFrame.pendingPath);
            if (SPVFrame.pendingPath == null) {
                RetryTask retryRead = new RetryTask(owner.reader);
                SPVFrame.timer.schedule(retryRead, 100L);
            }
            if (!Text.flag) {
                return;
            }
        }
        SPVFrame.pendingPath = "";
    }

}
