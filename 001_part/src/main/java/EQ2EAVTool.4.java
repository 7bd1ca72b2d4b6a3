import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.oat.ConceptSelectionDialog;

/**
 *
 * EQ2EAV変換Toolのクラス
 *
 * */
public class EQ2EAVTool {

    /**
     * Ontology passed to every concept selection dialog opened from this tool.
     */
    private HZOntology ont = null;
    
    //E_A_VのValue
    private String value = null;
    
    //EAVのショートカット
    private boolean isShortCut;
    
    //値を持つセルをマスクするか
    private boolean isValueMasked;
    
    //EAVの列幅の設定
    private	int size;
    
    
    /**
     * E_A_Vそれぞれの設定用フレームクラス
     */
    class EAVSetupFrame extends JFrame {

        /**
         * Fixed serial version for this serializable frame.
         */
        private static final long serialVersionUID = 149L;
        private ConceptSelectionDialog conceptSelect;
        private TextField et = new TextField("experimental group of mammal",25);
        private TextField at = new TextField("non-meta generic quality",25);
        private TextField vt = new TextField("quality value",25);
        private TextField ft = new TextField("EAV",25);
        private JCheckBox jCB_ShortCut	= new JCheckBox("convert column name to symbol");
        private boolean isShortCut = false;
        private JCheckBox jCB_ValueMask	= new JCheckBox("mask cell which has some values");
        private boolean isValueMasked = false;
		private JCheckBox jCB_AutoResizeColumn = new JCheckBox("resize column automatically");        
		private boolean isAutoResizeColumn	=	true;        
		private TextField jT_ColumnSize = new TextField("30");
		private JCheckBox jCB_ReplaceLineToColumn = new JCheckBox("replace \"E\"(row) to \"A\"(column)");
		private boolean isReplacedLineToColumn	=	false;
		private JCheckBox jCB_RemoveEmptyColumn = new JCheckBox("remove empty columns");
		private boolean isRemovedEmptyColumn	=	true;

        /**
         * Builds a four-row grid of label, text field and browse button for E, A, V and Form,
         * followed by option boxes and an OK/Cancel bar.
         */
        EAVSetupFrame() {
            setTitle("Please select E_A_V Concepts");
            JLabel el = new JLabel("E:");
            JLabel al = new JLabel("A:");
            JLabel vl = new JLabel("V:");
            JLabel fl = new JLabel("Form:");
            JButton eb = new JButton("…");
            JButton ab = new JButton("…");
            JButton vb = new JButton("…");
            JButton fb = new JButton("…");
            JButton ok = new JButton("OK");
            JButton cancel = new JButton("Cancel");
            // The size field starts read-only and becomes editable only while automatic resizing
            // is unchecked.
            jT_ColumnSize.setEditable(false);
            jT_ColumnSize.setMaximumSize(new Dimension(30,25));
            jT_ColumnSize.setPreferredSize(new Dimension(30,25));
            // Fixed position and size; setResizable(false) keeps the grid layout from being
            // stretched.
            setBounds(250, 250, 350, 370);
            setResizable(false);
            JPanel p = new JPanel();

            GridBagLayout layout = new GridBagLayout();
            p.setLayout(layout);
            GridBagConstraints gbc = new GridBagConstraints();

            // BOTH makes each component fill its grid cell. The same constraints object is reused
            // for every component, changing only gridx and gridy, so the insets set below apply to
            // all cells.
            gbc.fill = GridBagConstraints.BOTH;

            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = new Insets(5, 5, 5, 5);
            layout.setConstraints(el, gbc);
            p.add(el, gbc);

            gbc.gridx = 1;
            layout.setConstraints(et, gbc);
            p.add(et, gbc);

            gbc.gridx = 2;
            layout.setConstraints(eb, gbc);
            p.add(eb, gbc);

            gbc.gridx = 0;
            gbc.gridy = 1;
            layout.setConstraints(al, gbc);
            p.add(al, gbc);

            gbc.gridx = 1;
            layout.setConstraints(at, gbc);
            p.add(at, gbc);

            gbc.gridx = 2;
            layout.setConstraints(ab, gbc);
            p.add(ab, gbc);

            gbc.gridx = 0;
            gbc.gridy = 2;
            layout.setConstraints(vl, gbc);
            p.add(vl, gbc);

            gbc.gridx = 1;
            layout.setConstraints(vt, gbc);
            p.add(vt, gbc);

            gbc.gridx = 2;
            layout.setConstraints(vb, gbc);
            p.add(vb, gbc);

            gbc.gridx = 0;
            gbc.gridy = 3;
            layout.setConstraints(fl, gbc);
            p.add(fl, gbc);

            gbc.gridx = 1;
            layout.setConstraints(ft, gbc);
            p.add(ft, gbc);

            gbc.gridx = 2;
            layout.setConstraints(fb, gbc);
            p.add(fb, gbc);
            
            // The automatic-resize box and the size field share row 4. The remaining option boxes
            // each take their own row in column 1.
            gbc.gridy = 4;
            gbc.gridx = 1;
            layout.setConstraints(jCB_AutoResizeColumn, gbc);
            p.add(jCB_AutoResizeColumn, gbc);
            
            gbc.gridx = 2;
            layout.setConstraints(jT_ColumnSize, gbc);
            p.add(jT_ColumnSize, gbc);

            gbc.gridy = 5;
            gbc.gridx = 1;
            layout.setConstraints(jCB_ShortCut, gbc);
            p.add(jCB_ShortCut, gbc);

            gbc.gridy = 6;
            gbc.gridx = 1;
            layout.setConstraints(jCB_ValueMask, gbc);
            p.add(jCB_ValueMask,gbc);
            
            gbc.gridy = 7;
            gbc.gridx = 1;
            layout.setConstraints(jCB_ReplaceLineToColumn, gbc);
            p.add(jCB_ReplaceLineToColumn,gbc);
            
            gbc.gridy = 8;
            gbc.gridx = 1;
            layout.setConstraints(jCB_RemoveEmptyColumn, gbc);
            p.add(jCB_RemoveEmptyColumn,gbc);
            
            // Loads the saved settings before the text fields are filled, so the fields below show
            // the stored E, A, V and form values instead of the built-in defaults. If the
            // properties file is absent, the flag fields keep their initial values.
            getTableProperties();
        
            // A stored value replaces the field's initial text only when it is non-empty, so an
            // empty stored value leaves the default showing.
            if (EQ2EAVTool.this.getEntityValue() != null && EQ2EAVTool.this.getEntityValue().length() > 0) {
                et.setText(EQ2EAVTool.this.getEntityValue());
            }
            if (EQ2EAVTool.this.getAttributeValue() != null && EQ2EAVTool.this.getAttributeValue().length() > 0) {
                at.setText(EQ2EAVTool.this.getAttributeValue());
            }
            if (EQ2EAVTool.this.getValue() != null && EQ2EAVTool.this.getValue().length() > 0) {
                vt.setText(EQ2EAVTool.this.getValue());
            }
            if (EQ2EAVTool.this.getEVAForm()!= null && EQ2EAVTool.this.getEVAForm().length() > 0) {
                ft.setText(EQ2EAVTool.this.getEVAForm());
            }

            eb.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            // A new dialog is built on every click and opened at the concept
                            // currently in the field. The field changes only if the dialog is
                            // closed with OK.
                            conceptSelect = new MyConceptSelectionDialog(ont, null, false, false, true, 1);
                            ((MyConceptSelectionDialog) conceptSelect).setSelectionPath(et.getText());
                            conceptSelect.setModal(true);
                            conceptSelect.setLocation(650, 300);
                            conceptSelect.setAlwaysOnTop(true);
                            conceptSelect.setVisible(true);
                            if(conceptSelect.isOK())	et.setText(conceptSelect.getSelectedText());                        
                        }
                    });

            ab.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            conceptSelect = new MyConceptSelectionDialog(ont, null, false, false, true, 1);
                            ((MyConceptSelectionDialog) conceptSelect).setSelectionPath(at.getText());
                            conceptSelect.setModal(true);
                            conceptSelect.setLocation(650, 300);
                            conceptSelect.setAlwaysOnTop(true);
                            conceptSelect.setVisible(true);
                            if(conceptSelect.isOK())	at.setText(conceptSelect.getSelectedText());
                        }
                    });

            vb.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            conceptSelect = new MyConceptSelectionDialog(ont, null, false, false, true, 1);
                            ((MyConceptSelectionDialog) conceptSelect).setSelectionPath(vt.getText());
                            conceptSelect.setModal(true);
                            conceptSelect.setLocation(650, 300);
                            conceptSelect.setAlwaysOnTop(true);
                            conceptSelect.setVisible(true);
                            if(conceptSelect.isOK())	vt.setText(conceptSelect.getSelectedText());
                        }
                    });

            fb.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            // Unlike the E, A and V buttons, this dialog is created with its third
                            // argument true.
                            conceptSelect = new MyConceptSelectionDialog(ont, null, true, false, true, 1);
                            String strEAV = ft.getText();
                            // Only a comma after the first character makes the text count as a
                            // list. For "E,A,V" the dialog gets three preselected paths; for ",A"
                            // it gets the whole string as one path.
                            if(strEAV.indexOf(",")>0){
                            	String[] arrayEAV = strEAV.split(",");
                            	((MyConceptSelectionDialog) conceptSelect).setSelectionPath(arrayEAV);                            	
                            }
                            else	((MyConceptSelectionDialog) conceptSelect).setSelectionPath(strEAV);
                            conceptSelect.setModal(true);
                            conceptSelect.setLocation(650, 300);
                            conceptSelect.setAlwaysOnTop(true);
                            conceptSelect.setVisible(true);
                            if(conceptSelect.isOK())	ft.setText(conceptSelect.getSelectedText());
                        }
                    });
            
            jCB_AutoResizeColumn.addChangeListener(new ChangeListener(){
            	public void stateChanged(ChangeEvent e){
            		isAutoResizeColumn	=	jCB_AutoResizeColumn.isSelected();
            		if(isAutoResizeColumn == false){           			
            			jT_ColumnSize.setEditable(true);
            		}else{
            			jT_ColumnSize.setEditable(false);
            		}
            	}
            });
        	// Set after the listener is registered, so the column size field's editability follows
        	// the loaded value. The listener fires only when the selection actually changes, so an
        	// unchanged state leaves the field as set at its creation.
        	jCB_AutoResizeColumn.setSelected(isAutoResizeColumn);
        	
            jCB_ShortCut.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    isShortCut = jCB_ShortCut.isSelected();
                }
			});
            // Inside this frame, isShortCut and isValueMasked refer to this frame's own fields,
            // which hide the fields of the same name in EQ2EAVTool. Calling setSelected here does
            // not raise an action event, so it only shows the loaded value.
            jCB_ShortCut.setSelected(isShortCut);

            jCB_ValueMask.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    isValueMasked = jCB_ValueMask.isSelected();
                }
			});
            jCB_ValueMask.setSelected(isValueMasked);
            
            jCB_ReplaceLineToColumn.addActionListener(new ActionListener(){
            	public void actionPerformed(ActionEvent e){
            		isReplacedLineToColumn	=	jCB_ReplaceLineToColumn.isSelected();
            	}
            });
            jCB_ReplaceLineToColumn.setSelected(isReplacedLineToColumn);
            
            jCB_RemoveEmptyColumn.addActionListener(new ActionListener(){
            	public void actionPerformed(ActionEvent e){
            		isRemovedEmptyColumn	=	jCB_RemoveEmptyColumn.isSelected();
            	}
            });
            jCB_RemoveEmptyColumn.setSelected(isRemovedEmptyColumn);

            ok.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            // Copies the edited texts to the tool before the frame is hidden and
                            // the table is built.
                            setEntityValue(et.getText());
                            setAttributeValue(at.getText());
                            setValue(vt.getText());
                            setEVAForm(ft.getText());
                            setVisible(false);
                            
                            String size = jT_ColumnSize.getText();
                            // Reads the remove-empty-columns state straight from the check box at
                            // OK time rather than relying only on the action listener.
                            isRemovedEmptyColumn = jCB_RemoveEmptyColumn.isSelected();

                            // Because of short-circuit evaluation, the column size text is parsed
                            // only when automatic resizing is off. A positive size is passed
                            // through as given. Otherwise -1 is passed, which selects automatic
                            // column width.
                            if(isAutoResizeColumn == false && Integer.parseInt(size)>0){                            					
                            	createTreeTable(jCB_ShortCut.isSelected(),jCB_ValueMask.isSelected(),Integer.parseInt(size),isReplacedLineToColumn,isRemovedEmptyColumn);
                            }else{                            							
                            	createTreeTable(jCB_ShortCut.isSelected(),jCB_ValueMask.isSelected(),-1,isReplacedLineToColumn,isRemovedEmptyColumn);
                            }
                            // Settings are written only after the table has been created, so a
                            // cancelled dialog leaves the properties file unchanged.
                            setTableProperties();
                        }
					});

            cancel.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            setVisible(false);
                        }
					});


            getContentPane().add(p, BorderLayout.CENTER);

            JPanel pk = new JPanel();
            pk.add(ok);
            pk.add(cancel);

            getContentPane().add(pk, BorderLayout.SOUTH);
        }

        public void setET(String value) {
            et.setText(value);
        }

        public void setAT(String value) {
            at.setText(value);
        }

        public void setVT(String value) {
            vt.setText(value);
        }

        public String getET() {
            return et.getText();
        }

        public String getAT() {
            return at.getText();
        }

        public String getVT() {
            return vt.getText();
        }

        @Override
        protected void processWindowEvent(WindowEvent e) {
            // Closing the window only hides it, so the frame and its field contents survive and it
            // can be shown again.
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
                setVisible(false);
            }
        }
        
        //プロパティファイルから設定を取得      
		public void getTableProperties(){
                    try{
                        FileInputStream fis = new FileInputStream("tablesettings.properties");
                        Properties props = new Properties();
                        props.load(fis);
                        
                        // getProperty with a default never returns null, so each call yields
                        // either the stored text or the default shown. When a key is missing, the
                        // default here matches the field's initial text.
                        setEntityValue(props.getProperty( "Entity" ,"experimental group of mammal" ).toString());
                        setAttributeValue(props.getProperty( "Attribute" ,"non-meta generic quality" ).toString());
                        setValue(props.getProperty( "Value" ,"quality value" ).toString());
                        setEVAForm(props.getProperty( "EAV" ,"EAV" ).toString());
                        
                        String strAutoResizeColumn	= props.getProperty( "AutoResizeColumn" ,"true" ).toString();
                        // Only the exact text "true" (ignoring surrounding spaces) turns a flag
                        // on. "True", "yes" or "1" all count as false.
                        if(strAutoResizeColumn.trim().equals("true")){
                        	isAutoResizeColumn	=	true;
                        }else{
                        	isAutoResizeColumn	=	false;
                        }
                            	
                        String strShortCut	= props.getProperty( "ShortCut" ,"false" ).toString();
                        if(strShortCut.trim().equals("true"))	isShortCut	=	true;
                        else	isShortCut	=	false;
                        
                        String strValueMasked	= props.getProperty( "ValueMasked" ,"false" ).toString();
                        if(strValueMasked.trim().equals("true"))    isValueMasked   =   true;
                        else	isValueMasked = false;
                        
                        String strReplacedLineToColumn = props.getProperty("ReplacedLineToColumn","false").toString();
                        if(strReplacedLineToColumn.trim().equals("true"))	isReplacedLineToColumn	=	true;
                        else	isReplacedLineToColumn	=	false;
                        
                        String strRemovedEmptyColumn	=	props.getProperty("RemovedEmptyColumn", "true").toString();
                        if(strRemovedEmptyColumn.trim().equals("true"))	isRemovedEmptyColumn	=	true;
                        else	isRemovedEmptyColumn = false;
                    } catch(FileNotFoundException e){}
                    catch(IOException e){
                    	e.printStackTrace();
                    }
		}
        
		//設定をプロパティファイルに書き出す
		public boolean setTableProperties(){
			// The file is created first so that the following load does not fail on first use.
			File propFile	=	new File("tablesettings.properties");
			if(!propFile.exists()){
				try {			
					propFile.createNewFile();
				} catch (Exception e) {				
					e.printStackTrace();
				}
			}
			
			try {
				FileInputStream fis = new FileInputStream("tablesettings.properties");
				Properties props = new Properties();				
				// Loading existing entries before overwriting preserves any keys in the file that
				// this class does not write.
				props.load( fis );
								
				props.setProperty( "Entity" , getEntityValue() );
				props.setProperty( "Attribute" , getAttributeValue() );
				props.setProperty( "Value" , getValue() );
				props.setProperty( "EAV" , getEVAForm());
				
				if(isAutoResizeColumn)	props.setProperty("AutoResizeColumn", "true");
				else	props.setProperty("AutoResizeColumn","false");
				
				if(isShortCut)	props.setProperty("ShortCut", "true");
				else	props.setProperty("ShortCut", "false");
				
				if(isValueMasked)   props.setProperty("ValueMasked", "true");
				else    props.setProperty("ValueMasked", "false");
				
				if(isReplacedLineToColumn)	props.setProperty("ReplacedLineToColumn","true");
				else	props.setProperty("ReplacedLineToColumn","false");
				
				if(isRemovedEmptyColumn)	props.setProperty("RemovedEmptyColumn","true");
				else	props.setProperty("RemovedEmptyColumn","false");
				
				// Rewrites the whole file with the current values under the given header comment.
				// Any exception is reported to the caller as false.
				props.store( new FileOutputStream("tablesettings.properties"), "E_A_V Table Property");
			} catch (Exception e) {					
				e.printStackTrace();
				return false;
			}
			return true;
		}
    }
}
