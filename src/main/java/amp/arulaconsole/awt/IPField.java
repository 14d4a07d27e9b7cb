/*
 * A composite AWT input for an IPv4 address or subnet mask, made of four numeric text fields
 * separated by dot labels. Each keystroke edit passes through writeIPElement, which clamps a field
 * to at most three characters and to the range 0..255. Typing '.' in any of the first three fields
 * moves focus to the next field. The read methods join the four fields into a dotted string or a
 * 32-bit int. The write methods check a dotted string, or split an int, and fill the fields only
 * when all four parts are valid.
 */
package amp.arulaconsole.awt;

import amp.arulaconsole.component.AcpSwcService;

import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class IPField extends Container
{
	public IPField()
	{
		// Fixed layout: four 38-pixel fields at 48-pixel steps, with the dot labels in the gaps
		// between them, fill the 182-pixel width.
		setSize(182,29);
		add(textField1);
		textField1.setBounds(0,0,38,28);
		add(textField2);
		textField2.setBounds(48,0,38,28);
		add(textField3);
		textField3.setBounds(96,0,38,28);
		add(textField4);
		textField4.setBounds(144,0,38,28);
		label1.setText(".");
		label1.setAlignment(Label.CENTER);
		add(label1);
		label1.setFont(new Font("Dialog", Font.BOLD, 14));
		label1.setBounds(36,6,12,18);
		label2.setText(".");
		label2.setAlignment(Label.CENTER);
		add(label2);
		label2.setFont(new Font("Dialog", Font.BOLD, 14));
		label2.setBounds(86,6,10,18);
		label3.setText(".");
		label3.setAlignment(Label.CENTER);
		add(label3);
		label3.setFont(new Font("Dialog", Font.BOLD, 14));
		label3.setBounds(134,8,10,16);

		// The fourth field has no key listener because there is no field after it to jump to.
		SymKey aSymKey = new SymKey(this);
		textField1.addKeyListener(aSymKey);
		textField2.addKeyListener(aSymKey);
		textField3.addKeyListener(aSymKey);

		// Instantiate & register the handler.
		SymText lSymText = new SymText();
		textField1.addTextListener(lSymText);
		textField2.addTextListener(lSymText);
		textField3.addTextListener(lSymText);
		textField4.addTextListener(lSymText);

		// These adjusted sizes replace the 14-point label fonts set above, so the labels end up
		// two points larger than the fields.
		int fontSize = AcpSwcService.adjustedFontSize(12);
		setFont(new Font("Dialog", Font.PLAIN, fontSize));
		label1.setFont(new Font("Dialog", Font.BOLD, fontSize+2));
		label2.setFont(new Font("Dialog", Font.BOLD, fontSize+2));
		label3.setFont(new Font("Dialog", Font.BOLD, fontSize+2));
		textField1.setFont(new Font("Dialog", Font.PLAIN, fontSize));
		textField2.setFont(new Font("Dialog", Font.PLAIN, fontSize));
		textField3.setFont(new Font("Dialog", Font.PLAIN, fontSize));
		textField4.setFont(new Font("Dialog", Font.PLAIN, fontSize));
	}

	TextField textField1 = new TextField();
	TextField textField2 = new TextField();
	TextField textField3 = new TextField();
	TextField textField4 = new TextField();
	Label label1 = new Label();
	Label label2 = new Label();
	Label label3 = new Label();

	/**
	 * Dispatches key presses by source field to the focus-moving handlers; the stored adaptee is
	 * not used for the dispatch, which reads the outer fields directly.
	 */
	class SymKey extends KeyAdapter
	{
	    SymKey(IPField adaptee)
	    {
	       this.adaptee = adaptee;
	   }

	   public void keyPressed(KeyEvent event)
	   {
	       Object object = event.getSource();
	       if (object == textField1)
	           textField1_keyPressed(event);
	       else if (object == textField2)
	           textField2_keyPressed(event);
	       else if (object == textField3)
	           textField3_keyPressed(event);
	   }
		
	    IPField adaptee;
	}

	   void textField1_keyPressed(KeyEvent event)
	   {
		//If '.' then change text field
		if (event.getKeyChar() == '.')
		{
			textField2.requestFocus();
		}
	}

	// Change focus t other text boxes
	void textField2_keyPressed(KeyEvent event)
	{
		//If '.' then change text field
		if (event.getKeyChar() == '.')
		{
			textField3.requestFocus();
		}
	}

	// Change focus t other text boxes
	void textField3_keyPressed(KeyEvent event)
	{
		//If '.' then change text field
		if (event.getKeyChar() == '.')
		{
			textField4.requestFocus();
		}
	}

	/**
	 * Routes every text change of any of the four fields into writeIPElement through the per-field
	 * handlers.
	 */
	class SymText implements TextListener
	{
	    public void textValueChanged(TextEvent event)
	   {
	        Object object = event.getSource();
	        if (object == textField1)
	            textField1_TextValueChanged(event);
		if (object == textField2)
	            textField2_TextValueChanged(event);
		if (object == textField3)
	            textField3_TextValueChanged(event);
		if (object == textField4)
	            textField4_TextValueChanged(event);
	        
	   }
	}

	// Method to allow this component to be enabled and disabled
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		textField1.setEnabled(b);
		textField2.setEnabled(b);
		textField3.setEnabled(b);
		textField4.setEnabled(b);
		label1.setEnabled(b);
		label2.setEnabled(b);
		label3.setEnabled(b);
	}

	// Method to allow this component to be shown and hidden
	public void setVisible(boolean b)
	{
		super.setVisible(b);
		textField1.setVisible(b);
		textField2.setVisible(b);
		textField3.setVisible(b);
		textField4.setVisible(b);
		label1.setVisible(b);
		label2.setVisible(b);
		label3.setVisible(b);
	}	

	void textField1_TextValueChanged(TextEvent event)
	{
		writeIPElement (textField1);
	}
	
	/**
	 * Validates one octet field in place. Empty text is left alone. Four or more characters are
	 * cut to the first three, so "1234" becomes "123". Negative values become "0" and values over
	 * 255 become "255", so "-1" becomes "0" and "999" becomes "255". Non-numeric text loses its
	 * last character, so "12a" becomes "12" with the caret at 2. A single non-numeric character
	 * such as "-" clears the field.
	 */
	void writeIPElement (TextField tf)
	{
		String str = tf.getText();
		
		//Ignore if empty
		if (!str.equals(""))
		{
			//Change to max length if greater
			if (str.length() < 4)
			{
				try
				{
					int value = Integer.parseInt(str);

					if (value < 0)
					{
						tf.setText("0");
						tf.setCaretPosition(1);
					}
					else if (value > 255)
					{
						tf.setText("255");
						tf.setCaretPosition(3);
					}
				}
				catch (NumberFormatException nfe)
				{
					int len = str.length();
					if (len > 1)
					{
						tf.setText(str.substring(0,len-1));
						tf.setCaretPosition(len-1);
					}
					else
					{
						tf.setText("");
					}
				}
			}
			else
			{
				tf.setText(str.substring(0,3));
				tf.setCaretPosition(3);
			}
		}
	}

	void textField2_TextValueChanged(TextEvent event)
	{
		writeIPElement (textField2);
	}

	void textField3_TextValueChanged(TextEvent event)
	{
		writeIPElement (textField3);
	}

	void textField4_TextValueChanged(TextEvent event)
	{
		writeIPElement (textField4);
	}

	/**
	 * Only the exact text "0" stays 0; anything else, including an empty field, counts as 255.
	 */
	String subnetStringCheck(String field)
	{
		if(field.compareTo("0") == 0)
			return "0";
		else
			return "255";
	}
	
	// Scan the four text fields and return a subnet string: each field
	// that holds exactly "0" stays 0, every other field becomes 255.
	// The validity of the resulting subnet is not verified.
	public String readSubnetAsString()
	{
		return	subnetStringCheck(textField1.getText())
							+ "." +
				subnetStringCheck(textField2.getText())
							+ "." +
				subnetStringCheck(textField3.getText())
							+ "." +
				subnetStringCheck(textField4.getText())
							;
	}
	
	// As above, but convert the subnet to a four byte integer in network byte order.
	public int readSubnetAsInt() throws NumberFormatException
	{
		// Because every octet is 0 or 255 here, parsing cannot fail on a range check.
		return stringToIp(readSubnetAsString());
	}
	
	// Join the contents of the four text fields into a dotted IP string.
	public String readIPAsString()
	{
		return	textField1.getText()
							+ "." +
				textField2.getText()
							+ "." +
				textField3.getText()
							+ "." +
				textField4.getText()
							;
		
	}
	
	// As above, but convert the IP to a four byte integer in network byte order.
	public int readIPAsInt() throws NumberFormatException
	{
		// Fails with NumberFormatException when any field is empty or out of range, since
		// stringToIp rejects empty parts.
		return stringToIp(readIPAsString());
	}

	public void writeIP(int address) throws NumberFormatException {

		writeIP(new StringBuffer()
			.append((address >>> 24) & 0x000000FF)
			.append(".")
			.append((address >>> 16) & 0x000000FF)
			.append(".")
			.append((address >>>  8) & 0x000000FF)
			.append(".")
			.append((address >>>  0) & 0x000000FF)
			.toString()
		);
	}

	/**
	 * Needs exactly four dot-separated parts, each parsing to 0..255, otherwise
	 * NumberFormatException is thrown. The fields are only set after all four parts pass, so bad
	 * input leaves the current contents untouched.
	 */
	public void writeIP(String address) throws NumberFormatException {

		int i = 0;
		int ip_value_l = 0;
		String ip_str[] = new String[4];

		if (address.length() == 0) {
			throw new NumberFormatException("Invalid IP Argument");
		}	
		for (int n=0; n<4; n++) {
			int j = address.indexOf('.',i);
			// A missing dot before the last part means too few parts; a dot found while reading
			// the fourth part means too many. For example, "1.2.3" fails when n is 2.
			if ((j==-1 && n<3) || (j!=-1 && n==3)) {
				throw new NumberFormatException("Invalid IP Argument");
			}
			String ipn;
			if (j == -1) {
				ipn = address.substring(i);
			} else {
				ipn = address.substring(i,j);
				i = j+1;
			}
			int l = Integer.parseInt(ipn,10);
			if (l<0 || l>255) {
				throw new NumberFormatException("Invalid IP Argument");
			}
			ip_str[n] = ipn;
		}
		textField1.setText(ip_str[0]);
		textField2.setText(ip_str[1]);
		textField3.setText(ip_str[2]);
		textField4.setText(ip_str[3]);
	}
	
	public static int stringToIp(String address) throws NumberFormatException {
	
		int i = 0;
		int ip_value_l = 0;
	
		if (address.length() == 0) {
			throw new NumberFormatException("Invalid IP Argument");
		}	
		for (int n=0; n<4; n++) {
			int j = address.indexOf('.',i);
			if((j==-1 && n<3)||(j!=-1 && n==3)){
				throw new NumberFormatException("Invalid IP Argument");
			}
			String ipn;
			if (j == -1) {
				ipn = address.substring(i);
			} else {
				ipn = address.substring(i,j);
				i = j+1;
			}
			int l = Integer.parseInt(ipn,10);
			if (l<0 || l>255) {
				throw new NumberFormatException("Invalid IP Argument");
			}
			ip_value_l = ip_value_l * 256 + l;
		}
		return (ip_value_l);
	}
	
	//This function enables the subdiving of the control.
	//Can be used to read and write to the individual elements
  public TextField getTextField1()
  {
	  return textField1;
  }

  public TextField getTextField2()
  {
	  return textField2;
  }
  
  public TextField getTextField3()
  {
	  return textField3;
  }
  
  public TextField getTextField4()
  {
	  return textField4;
  }

}
