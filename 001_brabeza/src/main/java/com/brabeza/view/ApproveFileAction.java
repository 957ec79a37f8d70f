/*
 * Handles the file chooser's action events. When the command matches a stored approve command, it
 * puts the chosen file's absolute path into the shared SPVFrame.filePath and lets the handler's
 * target resolve it. It then either opens the file or, if resolution gives null, schedules a new
 * RetryTask on the shared timer.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ApproveFileAction extends AbstractAction
{
    final RetryTask   handler;

    ApproveFileAction( RetryTask handler )
    {
        this.handler = handler;
    }

    public void actionPerformed( ActionEvent e )
    {
        // Any other action command is ignored.
        if ( e.getActionCommand().equals( approveCommand) )
        {
            SPVFrame.filePath = ( (JFileChooser)e.getSource() ).getSelectedFile().getAbsolutePath();
            // The resolved path overwrites the raw one in the same shared field; null here means
            // the path could not be resolved.
            SPVFrame.filePath = handler.target.resolvePath( SPVFrame.filePath );
            if ( SPVFrame.filePath == null )
            {
                // Instead of opening, a fresh RetryTask for the same target runs 100 ms later, and
                // this handler returns at once.
                SPVFrame.timer.schedule( new RetryTask( handler.target ), 100 );
                return;
            }
            handler.target.openFile();
        } // if
    }

    private static final String approveCommand = decode( "" );

    // removes the XOR mask of a stored text
    private static String decode( String text )
    {
        char[] cc = text.toCharArray();
        int l = 0;
        while ( l < cc.length )
        {
            cc[ l] = (char)( cc[ l] ^ mask( l ) );
            l++;
        }
        return new String( cc ).intern();
    }

    /**
     * The key repeats every five positions, so position 7 uses the same value as position 2,
     * namely 80.
     */
    private static int mask( int index )
    {
        switch ( index % 5 )
        {
            case 0:
                return 26;
            case 1:
                return 24;
            case 2:
                return 80;
            case 3:
                return 31;
            default:
                return 109;
        }
    }
}
