/*
 * Lets the user pick one field column from a modal combo box, skipping titles in the exclusion
 * list and fields the resources do not allow. One dialog instance and all its widgets live in
 * static fields. show stores the source and exclusion list, builds the instance on first use,
 * refills the combo and blocks while the dialog is visible. The button handler leaves the outcome
 * in the static result and selectedIndex, which callers read after show returns.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.brabeza.DetailInfo;
import com.brabeza.Column;
import com.brabeza.FieldIdMap;

/**
 * Modal dialog for picking one column that is not in the excluded list.
 */
public class ColumnPickerDialog extends JDialog implements ActionListener
{
	/**
	 * Created lazily by show and reused for every later call, so the static panel and combo are
	 * built only once.
	 */
	private static ColumnPickerDialog instance = null;

	/** 1 if the OK button is pressed; 2 if canceled */
	public static int result = 2;

	private static final String cancelText = Text.getString( decode( prepare( "" ) ) ) ;
	private static final String okText     = Text.getString( decode( prepare( "" ) ) ) ;

    private static JPanel panel;
    private static JComboBox combo;
    private static LinkedList<String> excluded;
	/**
	 * FieldIdMap.COUNT is one past the last field index that populate visits, so it serves as the
	 * value for no column chosen.
	 */
	public static int selectedIndex = FieldIdMap.COUNT;
	/**
	 * Maps each title shown in the combo back to its field index; cleared and rebuilt by every
	 * populate.
	 */
	private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();
	private static DetailInfo source = null;

    /**
     * Visits every field index from 0 to COUNT - 1 and gives each a title. Surviving titles go
     * into a TreeSet, so the combo lists them sorted in natural String order rather than by field
     * index.
     */
    private static void populate( DetailInfo source )
    {
        // reset combo items
        
        combo.removeAllItems();
        indexByName.clear();
        
        // fill combo
        
        TreeSet<String> names = new TreeSet<String>();        
        for( int i = 0; i < FieldIdMap.COUNT; i++ )
        {
            String name = FieldIdMap.forIndex( i ).getTitle();
            Column column = source.getColumn( i );
            // A title from the source's column, when one exists, overrides the field map's default
            // title.
            if ( column != null ) name = column.getTitle();
            // filter excluded columns
            if ( excluded.contains( name ) ) continue;
            // filter unknown fields
            if ( !AppResources.isIdAllowed( i ) ) continue;
            
            // Duplicate titles collapse into one combo entry, and the later index overwrites the
            // earlier one in indexByName.
            names.add( name );
        
            indexByName.put( name, i );
        } // for
    
        for( String item : names )
        {
            combo.addItem( item );
        }
    }

    /**
	 * Shows the dialog; the choice is left in result and selectedIndex.
	 */
	public static void show( DetailInfo source, LinkedList<String> excluded )
	{
		ColumnPickerDialog.source = source;
		ColumnPickerDialog.excluded = excluded;
		
		if ( instance == null )
		{
			instance = new ColumnPickerDialog();
		}
		
        // The combo is refilled on every call because the source and exclusion list can change
        // between calls.
        populate( ColumnPickerDialog.source );
        
		Frame parent = JOptionPane.getFrameForComponent( SPVFrame.instance );
		instance.setLocationRelativeTo( parent );
		// Because the dialog is modal, this call blocks until a button or the close box hides it.
		instance.setVisible( true );
		return;
	}

	ColumnPickerDialog()
	{
		setModal( true );
		setResizable( false );
		
		// create GUI components
		buildLayout();

		Container contentPane = getContentPane();
		contentPane.add( panel, strings[ 4] );

		// pack
		pack();
		// Widens the packed size by 25 pixels and keeps the packed height.
		setSize( (int)getSize().getWidth() + 25, (int)getSize().getHeight() );
		setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE );
		setTitle(  Text.getString( strings[  3]) );
	}

	private void buildLayout()
	{
        combo = new JComboBox();

		// buttons
		JButton cancel = AppResources.createButton( cancelText, this );
		JButton ok = AppResources.createButton( okText, this );

		// ---- main panel components ----
		panel = new JPanel();
		panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );
		panel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		JLabel comboLabel =
		    new JLabel(  Text.getString( strings[  1]) );
		comboLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
		combo.setAlignmentX( Component.LEFT_ALIGNMENT );
		panel.add( comboLabel );
		panel.add( Box.createVerticalStrut( 5 ) );
		panel.add( combo );
		panel.add( Box.createVerticalStrut( 10 ) );

		// ---- buttons ----
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.LINE_AXIS ) );
		buttonPanel.setBorder( BorderFactory.createEmptyBorder( 0, 10, 10, 10 ) );
		buttonPanel.add( Box.createHorizontalGlue() );
		buttonPanel.add( ok );
		buttonPanel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
		buttonPanel.add( cancel );

		Container contentPane = getContentPane();
        contentPane.add( panel, strings[ 2] );
		contentPane.add( buttonPanel, strings[ 0] );
		// Pressing Enter in the dialog fires OK.
		getRootPane().setDefaultButton( ok );
	}

	public void actionPerformed( ActionEvent event )
	{
		String command = event.getActionCommand();
		// The action command is compared with the two label texts to tell the buttons apart.
		if ( command.equals( cancelText ) )
		{
			result = 2;
			// Cancel also resets selectedIndex to COUNT, the value for no choice.
			selectedIndex = FieldIdMap.COUNT;
			setVisible( false );
            return;
		}
		if ( command.equals( okText ) )
		{
			String columnName = (String)combo.getSelectedItem();
			// An empty combo gives a null item, which maps to COUNT. Otherwise the title is looked
			// up; for example, a title stored under index 3 sets selectedIndex to 3.
			selectedIndex = columnName == null ? FieldIdMap.COUNT : indexByName.get( columnName );
			result = 1;
		}
		setVisible( false );
	}

    private static final String[] strings;

    static
    {
        String[] values = new String[ 5];
        for ( int i = 0; i < values.length; i++ )
        {
            values[ i] = decode( prepare( "" ) );
        }
        strings = values;
    }

    // a one-character text gets an extra mask
    private static char[] prepare( String text )
    {
        char[] cc = text.toCharArray();
        // Only texts of exactly one character get this extra step. After decode, such a character
        // has been XORed with 17 and then 114, a net XOR of 99.
        if ( cc.length != 1 ) return cc;
        cc[ 0] ^= 0x11;
        return cc;
    }

    // removes the XOR mask of a stored text
    private static String decode( char[] cc )
    {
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
                return 114;
            case 1:
                return 68;
            case 2:
                return 6;
            case 3:
                return 8;
            default:
                return 17;
        }
    }


}
