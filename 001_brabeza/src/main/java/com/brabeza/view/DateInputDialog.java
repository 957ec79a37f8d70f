/*
 * Asks for either a date or a currency amount in one shared modal dialog and keeps the answer in
 * static fields for the caller to read. show picks the owner frame, stores the mode, resets the
 * result and calls refresh. refresh rebuilds the contents and makes the dialog visible, and
 * because the dialog is modal that call blocks until actionPerformed hides it. After that,
 * getResult, getText and getDate return what the buttons left behind. All callers share the one
 * dialog instance and the one set of answers.
 */
package com.brabeza.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateInputDialog extends JDialog implements ActionListener
{
  /**
   * Created on the first call to show and reused after that; it is also the ActionListener that
   * createButton attaches to both buttons.
   */
  private static DateInputDialog m_refDialog;
  private static ScaleMode m_mode;
  private static JTextField inputField;
  /**
   * Raw field text, captured only when OK is pressed, so after Cancel it still holds the previous
   * OK's text.
   */
  private static String m_strContent;
  private static SimpleDateFormat m_refDateFormat;
  /**
   * Set to null on every refresh, so it stays null after Cancel, in MONEY mode, or when the text
   * fails to parse.
   */
  private static Date m_refDate;
  private static String cancelLabel;
  private static final String okLabel;
  /**
   * 1 after OK; 2 after Cancel, and also when the dialog is closed without a button, because show
   * resets it to 2 first.
   */
  private static int result;
  private static final String[] strings;
  static {
    // Fills strings one slot at a time: _idx starts at -1, so the default branch writes slot 0,
    // and each case k writes slot k+1 until case 6 stores slot 7, publishes the array and sets the
    // field defaults. A nested loop of the same shape then assigns cancelLabel on its first pass
    // and okLabel on its second.
    String[] __dat=new String[8];
    String _dat="";
    int _idx=-1;
    while(true){
      String _str=decodeString(toXorChars(_dat));
      switch(_idx){
      case 0:
        __dat[1]=_str;
        _dat="";
        _idx=1;
        continue;
      case 1:
        __dat[2]=_str;
        _dat="";
        _idx=2;
        continue;
      case 2:
        __dat[3]=_str;
        _dat="";
        _idx=3;
        continue;
      case 3:
        __dat[4]=_str;
        _dat="";
        _idx=4;
        continue;
      case 4:
        __dat[5]=_str;
        _dat="";
        _idx=5;
        continue;
      case 5:
        __dat[6]=_str;
        _dat="";
        _idx=6;
        continue;
      case 6:
        __dat[7]=_str;
        strings=__dat;
        m_refDialog=null;
        m_mode=ScaleMode.DATE;
        m_strContent="";
        m_refDate=null;
        _dat="";
        _idx=-1;
        while(true){
          _str=decodeString(toXorChars(_dat));
          switch(_idx){
          case 0:
            okLabel=Text.getString(_str);
            result=2;
            break;
          default:
            cancelLabel=Text.getString(_str);
            _dat="";
            _idx=0;
            continue;
          }
          break;
        }
        break;
      default:
        __dat[0]=_str;
        _dat="";
        _idx=0;
        continue;
      }
      break;
    }
  }
  
// <editor-fold defaultstate="collapsed" desc="Internal">
  public DateInputDialog(java.awt.Frame owner)
  {
    // The dialog starts untitled; refresh sets the title for the current mode.
    super(owner,"",true);
  }
// </editor-fold>
  
// <editor-fold defaultstate="collapsed" desc="Methods">
  /** Show Date Dialog at center of parent window
   */
  public static void show(java.awt.Component parent,ScaleMode mode)
  {
    java.awt.Frame frame=JOptionPane.getFrameForComponent(parent);
  	// Because the dialog is built only once, its owner stays the frame found on that first call,
  	// even when a later parent sits in another frame.
  	if(m_refDialog==null)	m_refDialog=new DateInputDialog(frame);
    m_mode=mode;
    result=2;
    m_refDialog.setLocationRelativeTo(frame);
    // Returns only after the modal dialog has been hidden.
    refresh();
  }
  
  /**Refresh Dialog Components
   */
  public static void refresh()
  {
  	// Clears the previous layout so that repeated calls do not stack a second set of components.
  	m_refDialog.getContentPane().removeAll();
    m_refDialog.setModal(true);
    JPanel buttonPanel=new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.LINE_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,20));
    buttonPanel.add(Box.createHorizontalGlue());
    JButton okbutton=createButton(okLabel);
    JButton cancelbutton=createButton(cancelLabel);
    buttonPanel.add(okbutton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
    buttonPanel.add(cancelbutton);
    // Cleared before each display so that getDate never returns an earlier answer.
    m_refDate=null;	
    JLabel label=new JLabel();
    inputField=new JTextField(10);
    inputField.setMaximumSize(new Dimension(60,18));
    switch(m_mode)
    {
      case DATE:
      {
        m_refDialog.setTitle(Text.getString(strings[6]));
        m_refDateFormat=DatePatterns.getDateFormat();
	      // The pattern is shown upper-cased in the label as a hint for the expected input.
	      String pattern=m_refDateFormat.toPattern().toUpperCase();
	      label.setText(Text.getString(strings[3])+strings[2]+pattern+strings[7]);
  	    // When activeFlag is nonzero there is no break, so control continues into the MONEY case,
  	    // which replaces the title and label and adds the number verifier.
  	    if(DateFilterToolBar.activeFlag==0)	
        break;
      }
      case MONEY:
      {	
        m_refDialog.setTitle(Text.getString(strings[1]));
        inputField.setInputVerifier(new NumberVerifier());
        NumberFormat nf=SPVFrame.getDocument().getCurrencyFormat();
        String format="";
        // The first character of the formatted 1.0 becomes the label's currency hint; with no
        // format, the hint is left empty.
        if(nf!=null)	format+=nf.format(1.0).substring(0,1);
        label.setText(Text.getString(strings[5])+strings[2]+format+strings[7]);
      }
    }	
    label.setFont(new Font(label.getFont().getName(),Font.PLAIN,label.getFont().getSize()+2));
    BasePanel inputPanel=new BasePanel(new Dimension(190,30),BoxLayout.X_AXIS,5);
    inputPanel.add(label);
    inputPanel.addGlue(Box.createHorizontalGlue());
    inputPanel.add(inputField);
    m_refDialog.getContentPane().add(Box.createRigidArea(new Dimension(0,30)));
    m_refDialog.getContentPane().add(inputPanel,strings[4]);
    m_refDialog.getContentPane().add(buttonPanel,strings[0]);
    m_refDialog.setSize(200,100);
    m_refDialog.setResizable(false);
    // Pressing Enter in the field triggers OK.
    m_refDialog.getRootPane().setDefaultButton(okbutton);
    m_refDialog.setVisible(true);
  }
    
  private static JButton createButton(String label)
  {
  	JButton button=new JButton(label);
  	// The action command is the label text, so actionPerformed tells the buttons apart by
  	// comparing it with okLabel and cancelLabel.
  	button.setActionCommand(label);
  	button.addActionListener(m_refDialog);
  	return button;
  } 

// <editor-fold defaultstate="collapsed" desc="Action Listener Events">
  @Override
  public void actionPerformed(ActionEvent event)
  {
    int activeFlag=DateFilterToolBar.activeFlag;
    String command=event.getActionCommand();
    // With activeFlag nonzero the Cancel branch does not return, and the OK test below runs as
    // well.
    if(command.equals(cancelLabel))	
    {
      result=2;
      setVisible(false);
      if(activeFlag==0) return;
    }
    if(command.equals(okLabel))
    {
      m_strContent=inputField.getText();
      switch(m_mode)
      {
        case DATE:	
          // A failed parse still leaves result at 1, so callers must check getDate for null.
          m_refDate=parseDate(m_strContent);
          result=1;
          setVisible(false);
          // With activeFlag nonzero the DATE case continues into MONEY, which sets the same result
          // and hides the dialog again.
          if(activeFlag==0) return;
        case MONEY:
          result=1;
          setVisible(false);
      }
    }
  }
// </editor-fold>
  
  private static Date parseDate(String text)
  {
  	Date date=null;
    // DateFormat.parse throws ParseException when the start of the text cannot be parsed, and that
    // case is turned into null here.
    try{	date=m_refDateFormat.parse(text);	}
    catch(ParseException e){	date=null;	}
    return date;
  }
  
  public static int getResult()
	{ return result;	}
  
  public static String getText()
	{ return m_strContent;	}
  
  public static Date getDate()
	{ return m_refDate;	}
// </editor-fold>

  private static char[] toXorChars(String paramString){
    // For a one-character input, the char is XORed with 'g' once here and then again by
    // decodeString's own mask.
    char[] chars=paramString.toCharArray();
    // a single character gets one more mask
    if(chars.length==1)
      chars[0]^='g';
    return chars;
  }
  private static String decodeString(char[] paramArray){
    // XORs each char with one of five mask chars chosen by index mod 5; the result is interned, so
    // equal strings share one instance.
    for(int x=0;x<paramArray.length;x++){
      switch(x%5){
      case 0:
        paramArray[x]^=')';
        break;
      case 1:
        paramArray[x]^='T';
        break;
      case 2:
        paramArray[x]^='z';
        break;
      case 3:
        paramArray[x]^='<';
        break;
      default:
        paramArray[x]^='g';
        break;
      }
    }
    return (new String(paramArray)).intern();
  }
}
