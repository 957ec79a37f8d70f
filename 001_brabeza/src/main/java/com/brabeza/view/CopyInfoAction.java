/*
 * Builds a text from a translated label, fixed separator entries and the contents of the
 * configuration file located by AppResources. When the action fires, it passes the whole text to
 * AppResources.verifyPath.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyInfoAction extends AbstractAction
{
    final Host   host;

    CopyInfoAction( Host host )
    {
        this.host = host;
    }

	public void actionPerformed( ActionEvent e )
	{
        StringBuffer info = new StringBuffer();
        
        // The pieces are appended in a fixed order: translated entry 1, then entry 0, then entry 2
        // immediately before the file contents.
        info.append( Text.getString( strings[ 1] ) ).append( strings[ 0] );
        String licenseString = LicenseFiles.readFile( AppResources.findConfigFile() );
        info.append( strings[ 2] ).append( licenseString );
        
        AppResources.verifyPath( info.toString() );
	}

    private static final String[] strings;

    static
    {
        // Three entries are unmasked once when the class loads and are indexed 0 to 2 by
        // actionPerformed.
        String[] values = new String[ 3];
        for ( int i = 0; i < values.length; i++ )
        {
            values[ i] = decode( "" );
        }
        strings = values;
    }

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
     * The key cycles with period five, so position 6 reuses 71.
     */
    private static int mask( int index )
    {
        switch ( index % 5 )
        {
            case 0:
                return 116;
            case 1:
                return 71;
            case 2:
                return 2;
            case 3:
                return 68;
            default:
                return 13;
        }
    }

}
