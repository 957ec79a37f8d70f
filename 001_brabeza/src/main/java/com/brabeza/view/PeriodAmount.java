/*
 * Holds an amount of time as a value rounded to two decimals plus a unit, optionally tied to a
 * source Duration, and renders it as text. The Duration constructor copies the value and unit from
 * the duration, or uses zero days when it is null. toString prefers the duration's label, prints
 * nothing for zero, and otherwise prints the number followed by a translated unit suffix. The
 * boolean flag is only stored and returned; formatting does not read it.
 */
package com.brabeza.view;

import com.brabeza.Duration;
import com.brabeza.TimeUnitType;

public class PeriodAmount
{
    double  value  = 0;
    boolean flag   = false;
    // period unit for value
    TimeUnitType unit;
    // source duration
    Duration source = null;

    public PeriodAmount( double dValue, TimeUnitType ePeriod )
    {
        assign( dValue, ePeriod );
    }
    
    public PeriodAmount( TimeUnitType unit )
    {
        assign( 0, unit );
    }
    
    public PeriodAmount( Duration duration )
    {
        source = duration;
        if ( duration == null )
        {
            assign( 0, TimeUnitType.DAYS );
            return;
        }
        
        assign( duration.getValue(), duration.getUnit() );
    }

    /**
     * Rounds to two decimals, half up, via Math.round. For example, 1.237 becomes about 123.7,
     * rounds to 124, and ends as 1.24.
     */
    private void assign( double dValue, TimeUnitType ePeriod )
    {
        value = dValue;
        unit = ePeriod;
        // do rounding
        value *= 100;
        value = Math.round( value );
        value = value / 100;
    }
    
    public double getValue()
    {
        return value;
    }
    
    public String formatText()
    {
        String s = toString();
        // Falls back to translated entry 0 only when toString gave empty text and the value is
        // zero.
        if ( s.isEmpty() && value == 0 )
        {
            s += Text.getString( strings[ 0] );
        }
        
        return s;
    }

    public void setFlag( boolean b )
    {
        flag = b;
    }

    public boolean isFlag()
    {
        return flag;
    }

    
    public String toString()
    {
        // A non-null label from the source duration wins over the numeric form, even when the
        // value is nonzero.
        if ( source != null )
        {
            String s = source.getLabel();
            if ( s != null ) return s;
        }

        // Zero renders as empty text, which lets formatText substitute its own wording.
        if ( value == 0 ) return "";
        
        String postfix = "";
        switch ( unit )
        {
            case HOURS:
                postfix = Text.getString( strings[ 5] );
                break;
            case MINUTES:
                postfix = Text.getString( strings[ 0] );
                break;
            case SECONDS:
                postfix = Text.getString( strings[ 1] );
                break;
            case WEEKS:
                postfix = Text.getString( strings[ 3] );
                break;
            case DAYS:
                postfix = Text.getString( strings[ 6] );
                break;
            case YEARS:
                postfix = Text.getString( strings[ 4] );
                break;
            // Any unit not listed above gets no suffix.
            default:
                postfix = "";
                break;
        }
        
        String s = Double.toString( value );
        // When the number's text ends with table entry 2, its last two characters are cut before
        // the suffix is added.
        if ( s.endsWith( strings[ 2] ) ) s = s.substring( 0, s.length() - 2 );
        return s + postfix; 
    }

    private static final String[] strings;

    static
    {
        // Seven entries, indexed 0 to 6 by the unit switch and formatText.
        String[] values = new String[ 7];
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

    private static int mask( int index )
    {
        switch ( index % 5 )
        {
            case 0:
                return 85;
            case 1:
                return 108;
            case 2:
                return 7;
            case 3:
                return 90;
            default:
                return 119;
        }
    }


}
