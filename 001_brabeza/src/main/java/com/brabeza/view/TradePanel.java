/*
 * A Swing panel that walks the user through entering one trade-like entry in steps. Mode 0 shows a
 * type choice. Next then switches to one of three forms (modes 1 to 3) built on a shared set of
 * row panels, and a second Next hands the form's values to a TransactionBuilder. Nearly all state
 * is static and shared: the rows, fields, button group and current mode. That state is filled in
 * by the constructor, which must therefore run before any static method that calls showMode. The
 * public disabled flag changes control flow in showMode, submitEntry and actionPerformed, where
 * early exits are skipped and later cases also run.
 */
package com.brabeza.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Duration;
import com.brabeza.TimeUnitType;
import com.brabeza.Task;

public class TradePanel extends BasePanel implements ActionListener{		
	
	public static int stage;	
	private static final String buyCommand;
	private static final String sellCommand;
	private static final String transferCommand;
	
	private static final String cancelCommand;
	private static final String nextCommand;
	private static final String helpCommand;
	private static final String choice1;private static final String choice2;
	private static final String choice3;private static final String choice4;
	private static final String choice5;	
	private static final String labelText;
	private static final String alternateLabelText;
	
	/**
	 * Holds the five choice strings in this order. Every form fills unitBox from it, and
	 * submitEntry passes the selected index to TimeUnitType.getInstance, so reordering it changes
	 * which unit an index maps to.
	 */
	private static Vector<String> choices;
	
	/**
	 * Looked up by fixed index throughout the class, using positions 0 to 23, so all 24 slots must
	 * stay filled in this order.
	 */
	private static final String[] labels;
	
	static{
		// Fill array
		String temp[] = new String[24];
		// Each entry is built by passing the string through xorChars and then decrypt, in that
		// order, since decrypt rewrites the array that xorChars returns.
		temp[0] = decrypt(xorChars(""));
		temp[1] = decrypt(xorChars(""));
		temp[2] = decrypt(xorChars(""));
		temp[3] = decrypt(xorChars(""));
		temp[4] = decrypt(xorChars(""));
		temp[5] = decrypt(xorChars(""));
		temp[6] = decrypt(xorChars(""));
		temp[7] = decrypt(xorChars(""));
		temp[8] = decrypt(xorChars(""));
		temp[9] = decrypt(xorChars(""));
		temp[10] = decrypt(xorChars(""));
		temp[11] = decrypt(xorChars(""));
		temp[12] = decrypt(xorChars(""));
		temp[13] = decrypt(xorChars(""));
		temp[14] = decrypt(xorChars(""));
		temp[15] = decrypt(xorChars(""));
		temp[16] = decrypt(xorChars(""));
		temp[17] = decrypt(xorChars(""));
		temp[18] = decrypt(xorChars(""));
		temp[19] = decrypt(xorChars(""));
		temp[20] = decrypt(xorChars(""));
		temp[21] = decrypt(xorChars(""));
		temp[22] = decrypt(xorChars(""));
		temp[23] = decrypt(xorChars(""));
		labels = temp;
		
		stage = 2;
		// These keys are resolved through Text.getString, so the fields hold display text.
		// actionPerformed compares event action commands against them, so buy, sell and transfer
		// must differ from one another, and so must next, cancel and help.
		buyCommand = Text.getString(decrypt(xorChars("")));
		sellCommand = Text.getString(decrypt(xorChars("")));
		transferCommand = Text.getString(decrypt(xorChars("")));
		
		cancelCommand = Text.getString(decrypt(xorChars("")));
		nextCommand = Text.getString(decrypt(xorChars("")));
		helpCommand = Text.getString(decrypt(xorChars("")));
		choice1 = Text.getString(decrypt(xorChars("")));
		choice2 = Text.getString(decrypt(xorChars("")));
		choice3 = Text.getString(decrypt(xorChars("")));
		choice4 = Text.getString(decrypt(xorChars("")));
		choice5 = Text.getString(decrypt(xorChars("")));
		labelText = Text.getString(decrypt(xorChars("")));
		alternateLabelText = Text.getString(decrypt(xorChars("")));
		
		choices = new Vector<String>();
		choices.add(choice1);
		choices.add(choice2);
		choices.add(choice3);
		choices.add(choice4);
		choices.add(choice5);
	}
	
	/**
	 * Set by the constructor. showMode and the form builders dereference it, so they need a
	 * constructed panel.
	 */
	private static TradePanel instance = null;

	private static BasePanel headerPanel = null;
	private static BasePanel sellFormPanel = null;
	private static BasePanel buyFormPanel = null;
	private static BasePanel transferFormPanel = null;
	/**
	 * Emptied and refilled by rebuildButtons on every showMode call, so buttons added elsewhere
	 * last only until the next rebuild.
	 */
	private static BasePanel buttonPanel = null;  // panel containing buttons
	private static ButtonGroup typeGroup = null;
	
	private static JButton actionButton, cancelButton, helpButton, toggleButton;

	private static Task account = null;
	/**
	 * 0 is the type-selection step and 1 to 3 are the three forms. Any other value makes showMode
	 * show only the button bar and sends Next straight to submitEntry.
	 */
	private static int mode = 1;
		
	/**
	 * Shared by all six row panels. The rows themselves are reused by every mode and emptied at
	 * the start of each showMode.
	 */
	private static Dimension rowSize = new Dimension(680, 22);
	private static BasePanel dateRow = null,
		typeRow = null,
		quantityRow = null,
		amountRow = null,
		actionRow = null,
		titleRow = null;
	
	/**
	 * The same two date fields move between forms rather than being recreated, so their text
	 * survives a mode change until clearFields runs.
	 */
	private static DateField dateField = null,
		secondDateField = null;
	private static NumberField quantityField = null;
	
	private static NumberField amountField = null;
	/**
	 * Replaced by the combo box each form creates, so this first instance only matters to
	 * clearFields before any form is built.
	 */
	private static JComboBox unitBox = new JComboBox();
	private static JLabel datePatternLabel = null,
		datePatternHint = null;
	
	private final static Dimension titleSize = new Dimension((int)AppResources.applyScale(180), 22),
		shortSize = new Dimension((int)AppResources.applyScale(60), 22),
		spacerSize = new Dimension(0, 3);
	/**
	 * When true, the switches in showMode, submitEntry and actionPerformed skip their early
	 * returns and breaks and run the following cases as well.
	 */
	public static boolean disabled = false;
	
	public TradePanel(Dimension sz, int vPadding, int hPadding) {
		super(sz, vPadding, hPadding);
		// The header is built 1000 wide regardless of sz, while the three form panels take sz as
		// given.
		headerPanel = new BasePanel(new Dimension(1000, (int)sz.getHeight()), vPadding, hPadding);
		sellFormPanel = new BasePanel(sz, vPadding, hPadding);
		buyFormPanel = new BasePanel(sz, vPadding, hPadding);		
		transferFormPanel = new BasePanel(sz, vPadding, hPadding);
		
		// Must be assigned before buildLayout, because buildLayout reaches showMode, which uses
		// instance.
		instance = this;
		dateField = new DateField(this, null);
		secondDateField = new DateField(this, null);
		buildLayout();
	}

	/**
	 * Creates the rows and buttons that showMode clears and fills. They must exist before
	 * refreshView, because showMode empties the rows and clearStatus sets toggleButton's text.
	 */
	private void buildLayout(){
		dateRow = new BasePanel(rowSize, 0);
		typeRow = new BasePanel(rowSize, 0);
		quantityRow = new BasePanel(rowSize, 0);		
		amountRow = new BasePanel(rowSize, 0);
		actionRow = new BasePanel(rowSize, 0);
		titleRow = new BasePanel(rowSize, 0);
		
		actionButton = AppResources.createButton(nextCommand, this);
		buttonPanel = new BasePanel(rowSize, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(00,10,10,10));
		
		toggleButton = new JButton(new MemoAction(this, labelText));
		helpButton = AppResources.createButton(helpCommand, this);
		cancelButton = AppResources.createButton(cancelCommand, this);
		// Starts the panel on the type-selection step.
		mode = 0;
			
		refreshView();

		// Add buttons
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
	}
	
	/**
	 * Lowercases the active date pattern and wraps it between labels[1] and labels[0]; for
	 * example, pattern dd/MM/yyyy yields dd/mm/yyyy between the two labels.
	 */
	private static String datePatternLabelText(){
		String pat = DatePatterns.getDateFormat().toPattern();
		String lower = pat.toLowerCase();
		return labels[1] + lower + labels[0];
	}
	
	private static void refreshView(){
		showMode(mode);
	}
	
	/**
	 * Rebuilds the whole panel for newMode. It hides the panel while removing its children and
	 * emptying every row, builds the step's content, then lays out the buttons and shows the panel
	 * again.
	 */
	public static void showMode(int newMode){
		boolean disable = TradePanel.disabled;
		
		mode = newMode;
		instance.setVisible(false);
		instance.removeAll();
		// Fresh pattern labels are made on each call because the previous ones left with the
		// cleared rows. The buy and transfer forms place one at a time.
		String pat = DatePatterns.getDateFormat().toPattern();
		datePatternLabel = new JLabel(labels[1] + pat.toLowerCase() + labels[0]);
		datePatternHint = new JLabel(labels[1] + pat.toLowerCase() + labels[0]);
		// clear all rows
		titleRow.removeAll();
		dateRow.removeAll();
		typeRow.removeAll();
		quantityRow.removeAll();
		amountRow.removeAll();
		actionRow.removeAll();
		
		clearStatus();
		switch(newMode){
			case 0:
				buildTypePanel();
				// With disabled set, mode 0 also builds the sell, buy and transfer forms onto the
				// same rows before the buttons are added once at the end.
				if(!disable){
					rebuildButtons();
					instance.add(buttonPanel);
					instance.setVisible(true);
					return;
				}
				// falls through
			case 1:
				buildSellForm();
				if(!disable){
					rebuildButtons();
					instance.add(buttonPanel);
					instance.setVisible(true);
					return;
				}
				// falls through
			case 2:				
				buildBuyForm();
				if(!disable){
					rebuildButtons();
					instance.add(buttonPanel);
					instance.setVisible(true);
					return;
				}
				// falls through
			case 3:				
				buildTransferForm();
				rebuildButtons();
				instance.add(buttonPanel);
				instance.setVisible(true);	
				break;
			// An unrecognised mode leaves the panel holding only the button bar.
			default:
				rebuildButtons();
				instance.add(buttonPanel);
				instance.setVisible(true);	
                }
		
	}
	
	/**
	 * Returns null for empty text or text the active pattern cannot parse, after showing labels[2]
	 * as an error. Callers treat null as failure and move focus to the offending field. Lenient
	 * parsing is turned off, so a month of 13 is rejected instead of rolling over into the next
	 * year.
	 */
	private Date parseDate(String text){
		
		if(null == text || 0 == text.length()){
			Log.showError(30, Text.getString(labels[2]));
			return null;
		}
		
		SimpleDateFormat fmt = DatePatterns.getDateFormat();
		
		fmt.setLenient(false);
		try{			
			return fmt.parse(text);
		}catch(ParseException pe){			
			Log.showError(30, Text.getString(labels[2]));
			return null;
		}
	}
	
	/**
	 * Restores the toggle button's default text and empties the log text that submitEntry later
	 * reads as the memo.
	 */
	private static void clearStatus(){
		toggleButton.setText(labelText);
		LogDialog.setLogText("");
	}
	
	public static void checkAccess(){
		// A default setting and an empty value are both treated as missing. Either one shows
		// labels[19] and opens OptionsDialog with argument 3.
		if(AppContext.getUserSetting().isDefault() || AppContext.getUserSetting().getValue().equals("")){
			Log.showMessage(20, Text.getString(labels[19]));
			OptionsDialog.showAt(SPVFrame.instance, 3);
		}
	}
	
	/**
	 * Builds the step-0 view. It shows the document's project name in bold and an italic hint,
	 * then spreads three radio buttons over typeRow, quantityRow and amountRow. The cancel button
	 * added here does not last, because rebuildButtons runs right after this in showMode and
	 * empties buttonPanel.
	 */
	private static void buildTypePanel(){
		headerPanel.removeAll();
		
		titleRow.addLabel(Text.getString(labels[3]));
		titleRow.addSpacer();
		// Show document name
		Font f = titleRow.getFont();
		Font boldFont = new Font(f.getName(), Font.BOLD, f.getSize());
		String title = SPVFrame.getDocument().getProjectName();
		FixedSizeLabel emphasized = new FixedSizeLabel(title, titleSize, boldFont);
		titleRow.addLabel(emphasized);

		Font italicFont = new Font(f.getName(), Font.ITALIC, f.getSize());
		emphasized = new FixedSizeLabel(Text.getString(labels[5]), titleSize, italicFont);
		dateRow.addLabel(emphasized);
		
		// actionPerformed matches the selected model's action command against buyCommand,
		// sellCommand and transferCommand to pick mode 1, 2 or 3.
		JRadioButton buyButton = typeRow.addRadioButton(buyCommand, false);
		JRadioButton sellButton = quantityRow.addRadioButton(sellCommand, false);
		JRadioButton transferButton = amountRow.addRadioButton(transferCommand, false);
		
		// Replaces any group left from an earlier step. The Next handler reads the selection from
		// whichever group was built last.
		typeGroup = new ButtonGroup();
		typeGroup.add(buyButton);
		typeGroup.add(sellButton);
		typeGroup.add(transferButton);
		
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));		
		headerPanel.add(titleRow);
		headerPanel.add(dateRow);
		headerPanel.add(typeRow);
		headerPanel.add(quantityRow);
		headerPanel.add(amountRow);
		
		actionButton.setText(Text.getString(labels[4]));
		buttonPanel.add(cancelButton);
		instance.add(headerPanel);
	}
	
	/**
	 * Builds the mode-1 form. One radio button takes a quantity plus a unit. The other uses
	 * amountField as a second date, which is why the date-pattern hint sits beside it and why
	 * submitEntry parses amountField as a date in this mode.
	 */
	private static void buildSellForm(){
		BasePanel formPanel = sellFormPanel;
		
		dateRow.addLabel(Text.getString(labels[16]));
		dateRow.add(AppResources.horizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppResources.horizontalGap());
		dateRow.addLabel(datePatternLabelText());
		
		typeRow.addLabel(Text.getString(labels[5]));
		
		JRadioButton sellButton = quantityRow.addRadioButton(Text.getString(labels[6]), 
				false);
		quantityRow.add(AppResources.horizontalGap());
		// Accepts 0 to Short.MAX_VALUE, and submitEntry reads the text with Double.parseDouble.
		quantityField = quantityRow.addNumberField("", 0, Short.MAX_VALUE, 3);
		quantityRow.add(AppResources.horizontalGap());
		unitBox = quantityRow.addComboBox(choices, choice2);
		
		JRadioButton priceButton = amountRow.addRadioButton(Text.getString(labels[17]), 
				false);
		amountField = new NumberField("", 6);
		amountRow.add(AppResources.horizontalGap());
		amountRow.add(amountField);
		amountRow.add(AppResources.horizontalGap());
		amountRow.add(datePatternHint);
		
		// Only this form's two options are mutually exclusive. submitEntry requires one of them to
		// be selected.
		typeGroup = new ButtonGroup();
		typeGroup.add(sellButton);
		typeGroup.add(priceButton);
		
		actionRow.add(toggleButton);		
		
		formPanel.removeAll();
		formPanel.add(dateRow);
		formPanel.add(typeRow);
		formPanel.add(quantityRow);
		formPanel.add(amountRow);
		formPanel.add(Box.createRigidArea(spacerSize));
		formPanel.add(actionRow);		
		actionButton.setText(nextCommand);
		buttonPanel.remove(cancelButton);		
		instance.add(formPanel);
	}
	
	/**
	 * Builds the mode-2 form. It offers either a count limited to 0 to 100, read with
	 * Integer.parseInt, or an amount with a unit from unitBox.
	 */
	private static void buildBuyForm(){
		
		dateRow.addLabel(Text.getString(labels[15]));
		dateRow.add(AppResources.horizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppResources.horizontalGap());
		dateRow.add(datePatternLabel);
		
		typeRow.addLabel(Text.getString(labels[5]));
		
		JRadioButton buyButton = quantityRow.addRadioButton(Text.getString(labels[9]), 
				false);
		
		quantityRow.add(AppResources.horizontalGap());
		quantityField = quantityRow.addNumberField("", 0, 100, 10);
		quantityRow.add(AppResources.horizontalGap());
		quantityRow.addLabel(Text.getString(labels[23]));
		
		JRadioButton valueButton = amountRow.addRadioButton(
				Text.getString(labels[20]), false);
		amountRow.add(AppResources.horizontalGap());
		amountField = amountRow.addNumberField("", 0, Short.MAX_VALUE, 10);
		amountRow.add(AppResources.horizontalGap());
		amountRow.addLabel(Text.getString(labels[22]));
		amountRow.add(AppResources.horizontalGap());
		unitBox = amountRow.addComboBox(choices, choice2);
		amountRow.add(AppResources.horizontalGap());
		amountRow.addLabel(Text.getString(labels[21]));
		
		typeGroup = new ButtonGroup();
		typeGroup.add(buyButton);
		typeGroup.add(valueButton);
		
		actionRow.add(toggleButton);		
		
		buyFormPanel.removeAll();
		buyFormPanel.add(dateRow);
		buyFormPanel.add(typeRow);
		buyFormPanel.add(quantityRow);
		buyFormPanel.add(amountRow);
		buyFormPanel.add(Box.createRigidArea(spacerSize));
		buyFormPanel.add(actionRow);		
		
		actionButton.setText(nextCommand);
		buttonPanel.add(cancelButton);
		instance.add(buyFormPanel);
	}
	
	/**
	 * Builds the mode-3 form. It offers either a second date in secondDateField or an amount with
	 * a unit.
	 */
	private static void buildTransferForm(){		
		dateRow.addLabel(Text.getString(labels[15]));
		dateRow.add(AppResources.horizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppResources.horizontalGap());
		dateRow.add(datePatternLabel);
		
		typeRow.addLabel(Text.getString(labels[5]));
		
		JRadioButton buyButton = quantityRow.addRadioButton(Text.getString(labels[8]), 
				false);
		quantityRow.add(AppResources.horizontalGap());
		quantityRow.add(secondDateField);	
		quantityRow.add(AppResources.horizontalGap());
		quantityRow.add(datePatternHint);
	
		JRadioButton valueButton = amountRow.addRadioButton(Text.getString(labels[14]), 
				false);
		amountRow.add(AppResources.horizontalGap());
		amountField = amountRow.addNumberField("", 0, Short.MAX_VALUE, 10);
		amountRow.add(AppResources.horizontalGap());
		unitBox = amountRow.addComboBox(choices, choice2);
		
		typeGroup = new ButtonGroup();
		typeGroup.add(buyButton);
		typeGroup.add(valueButton);
		
		actionRow.add(toggleButton);
		
		transferFormPanel.removeAll();
		transferFormPanel.add(dateRow);
		transferFormPanel.add(typeRow);
		transferFormPanel.add(quantityRow);
		transferFormPanel.add(amountRow);
		transferFormPanel.add(Box.createRigidArea(spacerSize));
		transferFormPanel.add(actionRow);		
		actionButton.setText(nextCommand);
		buttonPanel.add(cancelButton);
		instance.add(transferFormPanel);
	}
	
	/**
	 * Returns to the type-selection step with empty fields. actionPerformed calls it after a
	 * successful submit.
	 */
	public static void reset(){
		mode = 0;
		clearFields();
		refreshView();
	}
	
	public static void setAccount(Task account){
		TradePanel.account = account;
	}
	
	/**
	 * Null checks allow a call before the fields exist. The combo box is reset to index 0 only
	 * when it has items, since setSelectedIndex(0) fails on an empty list.
	 */
	private static void clearFields(){
		if(null != dateField)
			dateField.setText("");
		if(null != secondDateField)
			secondDateField.setText("");
		if(null != quantityField)
			quantityField.setText("");
		if(null != amountField)
			amountField.setText("");
		if(null != unitBox)
			if(unitBox.getItemCount() > 0)
				unitBox.setSelectedIndex(0);
	}
	
	/**
	 * Checks the shared form state and copies it into a TransactionBuilder for the current mode,
	 * then applies it to account. Returns true only when apply reports no messages. On any missing
	 * input it shows an error, focuses the field and returns false, leaving everything in place
	 * for correction.
	 */
	private boolean submitEntry(){
		boolean disable = TradePanel.disabled;
		TransactionBuilder builder = new TransactionBuilder();
		builder.setAccount(account);
		Date when = null;
		// The date is parsed before the selection is checked, so an empty date field reports its
		// error even when the selection check fails next.
		when = parseDate(dateField.getText());		
		ButtonModel selection = typeGroup.getSelection();
		if(null == selection){
			Log.showError(30, Text.getString(labels[12]));
			return false;
		}
		
		String actionCommand = selection.getActionCommand();
		if(null == actionCommand){
			return false;
		}
		
		// Date required
		if(null == when){
			dateField.requestFocusInWindow();
			return false;
		}
		
		builder.setMemo(LogDialog.getStoredLogText());
				
		switch(mode){
			case 1:
				builder.setDate(when);
				
				// Here labels[6] is the text of the mode-1 quantity option. For example, quantity
				// 2.5 with the second unit selected becomes Duration(2.5, unit at index 1).
				if(actionCommand.equals(Text.getString(labels[6]))){					
					TimeUnitType units = TimeUnitType.getInstance
							(unitBox.getSelectedIndex());
					String quantity = quantityField.getText();
					if(quantity.length() == 0){
						Log.showError(30, Text.getString(labels[11]));
						quantityField.requestFocusInWindow();
						return false;
					}
					double amount = Double.parseDouble(quantity);
					builder.setDuration(new Duration(amount, units, 
							SPVFrame.getDocument()));
					if(!disable) break;
				}
				
				// The other mode-1 option: amountField is parsed as a date and stored as the end
				// date, reusing when.
				when = parseDate(amountField.getText());				
				if(null == when){
					amountField.requestFocusInWindow();
					return false;
				}
				builder.setEndDate(when);
				
				if(!disable) break;
				// falls through
			case 2:
				builder.setStartDate(when);
				
				// labels[9] is the mode-2 count option. Any other selection falls to the amount
				// with a unit below.
				if(actionCommand.equals(Text.getString(labels[9]))){					
					String quantity = quantityField.getText();
					if(quantity.length() == 0){
						Log.showError(30, Text.getString(labels[10]));
						quantityField.requestFocusInWindow();
						return false;
					}
					int qty = Integer.parseInt(quantity);
					builder.setCount(qty);
					if(!disable) break;
				}
								
				TimeUnitType units = TimeUnitType.getInstance
						(unitBox.getSelectedIndex());
				String value = amountField.getText();
				if(value.length() == 0){
					Log.showError(30, Text.getString(labels[11]));
					amountField.requestFocusInWindow();
					return false;
				}
				double amt = Double.parseDouble(value);
				builder.setAmount(new Duration(amt, units, 
					SPVFrame.getDocument()));
				if(!disable) break;
				// falls through
			case 3:
				builder.setStartDate(when);

				// labels[8] is the mode-3 second-date option. Otherwise the amount and unit are
				// stored as a transfer amount.
				if(actionCommand.equals(Text.getString(labels[8]))){					
					Date second = parseDate(secondDateField.getText());
					if(null == second){
						secondDateField.requestFocusInWindow();
						return false;
					}
					builder.setTargetDate(second);
					if(!disable) break;
				}
								
				units = TimeUnitType.getInstance
						(unitBox.getSelectedIndex());
				value = amountField.getText();
				if(value.length() == 0){
					Log.showError(30, Text.getString(labels[13]));
					amountField.requestFocusInWindow();
					return false;
				}
				double amt2 = Double.parseDouble(value);
				builder.setTransferAmount(new Duration(amt2, units, 
					SPVFrame.getDocument()));
				break;
                }			
		// Only the first returned message is shown. On success the summary is prefixed with
		// labels[7] and the memo status is cleared.
		ArrayList<String> msgs = builder.apply(account);
				
		// Are there any messages?
		if(msgs.isEmpty()){
			String msg = Text.getString(labels[7]) + " " +
					builder.getSummary();			
			Log.showMessage(10, msg);
			clearStatus();
			return true;
		} else{
			String msg = msgs.get(0);
			Log.showMessage(10, msg);
		}
		
		return false;
	}

	/**
	 * Brackets all handling between SPVFrame.beginWait and endWait. Next advances from mode 0 or
	 * submits in the other modes, Cancel goes back to mode 0, and Help checks a path built from
	 * the locale path plus labels[18].
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		boolean disable = TradePanel.disabled;
		
		SPVFrame.beginWait();
		
		String actionCommand = ae.getActionCommand();
				
		// Evaluate
		if(actionCommand.equals(nextCommand)){
			
			// Advance according to mode
			String what = null;
			ButtonModel selection = null;
			switch(mode){
				case 0:
					selection = typeGroup.getSelection();
					// With no option chosen, Next stays on step 0 and does not refresh.
					if(null == selection)
						break;
					what = selection.getActionCommand();
					// Maps the chosen option to a mode: buy to 1, sell to 2, transfer to 3.
					select: {
						if(what.equals(buyCommand)){
							mode = 1;
							if(!disable) break select;
						}
						if(what.equals(sellCommand)){
							mode = 2;
							if(!disable) break select;
						}
						// An unrecognised command leaves this whole switch, so the mode and view
						// stay unchanged.
						if(!what.equals(transferCommand))
							break;
						mode = 3;
					}
					refreshView();
					if(!disable) break;
					// falls through
				default:
					// Submit and close out if successful
					if(submitEntry()) 
						reset();					
			}
			if(!disable){
				SPVFrame.endWait();
				return;
			}
		}
		
		if(actionCommand.equals(cancelCommand)){
			showMode(0);
			if(!disable){
				SPVFrame.endWait();
				return;
			}
		}
		
		if(actionCommand.equals(helpCommand)){
			AppResources.verifyPath(AppResources.getLocalePath() + 
					labels[18]);
		}				
		
		SPVFrame.endWait();
	}
	
	/**
	 * Lays out buttonPanel right-aligned behind horizontal glue. Cancel appears only in modes 1 to
	 * 3; mode 0 gets glue, help, a 10-pixel gap, then the action button.
	 */
	private static void rebuildButtons(){
		
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());
		
		switch(mode){
			case 1:
			case 2:
			case 3:			
				buttonPanel.add(cancelButton);
				buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
				break;
			default:
				break;
		}
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));		
		buttonPanel.add(actionButton);
	}
	
		
	/**
	 * Shows alternateLabelText when a memo exists and labelText otherwise. clearStatus sets it
	 * back to labelText.
	 */
	static void setToggleText(boolean hasMemo){
		String text;
		if(hasMemo){
			text = alternateLabelText;
		} else {
			text = labelText;
		}
		
		toggleButton.setText(text);
	}

	static Dimension getShortSize(){
		return shortSize;
	}
	
	// Flips the lowest bit of the first char of one-char strings; longer strings pass through
	private static char[] xorChars(String s){
		// toCharArray returns a fresh array, so changing c leaves s untouched.
		char[] c = s.toCharArray();
		if(c.length < 2) {
			int n = c.length;
			if( n == 0)
				return c;
			else
				c[0] = (char)(c[0] ^ 0x1);
			
			return c;			
		}
		
		return c;
	}
	
	// XORs every char with a five-value rotating key
	private static String decrypt(char[] ray){
		// Changes ray in place, taking the key by position modulo 5, so index 5 uses the same key
		// as index 0. The interned result lets equal strings share one instance.
		int j = 0, length = ray.length;
		
		while(j < length){
			int a0;
			switch(j % 5){
				case 0:
					a0 = 0x45;
					break;
				case 1:
					a0 = 0x64;
					break;
				case 2:
					a0 = 0x2C;
					break;
				case 3:
					a0 = 0x39;
					break;
				default:
					a0 = 0x01;
			}
			ray[j] = (char)(ray[j] ^ a0);
			
			j++;
		}
		
		return new String(ray).intern();		
	}
}
