/*
 * Provides a file filter whose accepted extension and translated description come from a two-entry
 * table unmasked when the class loads. The constructor fills the inherited extensions array with
 * that one extension.
 */
package com.brabeza.view;

public class ExtensionFilter extends FileExtensionFilter
{
    public ExtensionFilter()
    {
        // A one-element array, so entry 1 is the only extension this filter lists.
        extensions = new String[]{ strings[ 1] };
    }

    public String getDescription()
    {
        // The description is looked up through Text on every call rather than cached.
        return Text.getString( strings[ 0]) ;
    }

    private static final String[] strings;

    static
    {
        String[] values = new String[ 2];
        for ( int i = 0; i < values.length; i++ )
        {
            values[ i] = decode( "" );
        }
        strings = values;
    }

    // removes the XOR mask of a stored text
    private static String decode( String text )
    {
        char[] chars = text.toCharArray();
        int i = 0;
        while ( i < chars.length )
        {
            chars[ i] = (char)( chars[ i] ^ mask( i ) );
            i++;
        }
        return new String( chars ).intern();
    }

    /**
     * The key cycles every five positions; position 5 uses 118 again.
     */
    private static int mask( int index )
    {
        switch ( index % 5 )
        {
            case 0:
                return 118;
            case 1:
                return 41;
            case 2:
                return 64;
            case 3:
                return 10;
            default:
                return 57;
        }
    }


}
