/*
 * Shows a second table over the host's item model, wrapped in a SelectionTableModel, where a block
 * of cells can be selected and copied to the system clipboard as tab-separated text. Columns are
 * built by hand, not from the model. refreshColumns switches the model's type, removes the columns
 * it added last time, and adds one TableColumn per model column, all sharing one renderer.
 * Releasing the mouse here clears the host main table's selection.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class SelectableTable extends JTable implements MouseListener
{
    SelectionTableModel model = null;
    ItemTableModel sourceModel = null;
    /**
     * Records the columns this class added, so refreshColumns removes exactly those and no others.
     */
    Vector<TableColumn> columns = null;
    SplitPrintSource host = null;
    SelectionCellRenderer cellRenderer = null;

    public SelectableTable( SplitPrintSource host )
    {
        this.host = host;
        sourceModel = this.host.getTableModel();
        columns = new Vector<TableColumn>();

        initTable();
    }

    public void initTable()
    {
        model = new SelectionTableModel( sourceModel );
        // Turned off because refreshColumns adds the columns itself; otherwise setModel would
        // build default columns from the model.
        setAutoCreateColumnsFromModel( false );
        
        setModel( model );
        setRowHeight( 19 );
        setGridColor( AppResources.grayColor );
        setBorder( BorderFactory.createLineBorder( Color.GRAY, 1 ) );
        // Columns keep their set widths instead of being squeezed to fit the viewport.
        setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        setCellSelectionEnabled( true );
        setColumnSelectionAllowed( true );
        setRowSelectionAllowed( true );
        
        // renderer used for the cells of every column
        cellRenderer = new SelectionCellRenderer( model );

        addMouseListener( this );
    }

    public void refreshColumns( int newType )
    {
        // remove all old columns from selectable table
        model.setType( newType );
        for( int i = 0; i < columns.size(); i++ )
        {
            Object identifier = columns.elementAt( i ).getIdentifier();
            // Each old column is looked up by its identifier in the current column model before
            // removal.
            removeColumn( getColumn( identifier ) );
        }
        columns.removeAllElements();

        // add new columns
        for( int i = 0; i < model.getColumnCount(); i++ )
        {
            ColumnInfo info = model.getColumnInfo( i );

            // Each column starts 40 pixels wide, draws with the shared renderer and has a null
            // editor, so the table's default editor applies.
            TableColumn column = new TableColumn( info.modelIndex, 40, cellRenderer, null );

            column.setIdentifier( info.identifier );
            columns.add( column );
            addColumn( column );
        } // for
        
        revalidate();
        repaint();
    }

    /**
     * Copies only one rectangular block. The selected rows and columns must each be contiguous,
     * meaning count - 1 equals last index minus first. For example, rows 2, 3, 4 pass (3 - 1 = 4 -
     * 2), while rows 2 and 4 fail (2 - 1 ≠ 4 - 2), and only a log entry at level 20 is written.
     * The checks index the first and last selected entries, so at least one row and one column
     * must be selected.
     */
    public void copySelection()
    {
        StringBuffer sbf = new StringBuffer();
        // Check to ensure we have selected only a contiguous block of
        // cells
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        if ( !( ( numrows - 1 == rowsselected[ rowsselected.length - 1] - rowsselected[ 0]
                && numrows == rowsselected.length && ( numcols - 1 == colsselected[ colsselected.length - 1] - colsselected[ 0]
                && numcols == colsselected.length ) ) ) )
        {
        	Log.log( 20, error_message );  
        	
            return;
        }
        
        for( int i = 0; i < numrows; i++ )
        {
            for( int j = 0; j < numcols; j++ )
            {
                // Selected column indexes are view positions; they are converted because columns
                // may have been moved in the view.
                int tableColumn = convertColumnIndexToModel( colsselected[ j] );
                Object obj = model.getValueAt( rowsselected[ i], tableColumn );
                // Null cells and Date values are written as empty text; any other value uses its
                // string form.
                sbf.append( obj == null?  "" : obj instanceof Date ? "" : obj );

                if ( j < numcols - 1 )
                    sbf.append( "\t" );
            } // for j
            sbf.append( "\n" );
        } // for i
        StringSelection stsel = new StringSelection( sbf.toString() );
        // The StringSelection is passed as both the contents and its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents( stsel, stsel );
    }

    public void mouseClicked( MouseEvent e )
    {
    }

    public void mousePressed( MouseEvent e )
    {
    }

    public void mouseReleased( MouseEvent e )
    {
        // Clears the main table's selection whenever the mouse is released over this table.
        host.getMainTable().clearSelection();
    }

    public void mouseEntered( MouseEvent e )
    {
    }

    public void mouseExited( MouseEvent e )
    {
    }

    private static final String error_message = decode( "" );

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
                return 43;
            case 1:
                return 86;
            case 2:
                return 17;
            case 3:
                return 105;
            default:
                return 55;
        }
    }

}
