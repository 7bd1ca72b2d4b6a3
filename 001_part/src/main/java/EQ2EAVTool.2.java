import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.bralelor.core.Concept;
import jp.bralelor.corex.HZOntology;
import jp.bralelor.oat.ConceptSelectionDialog;
import jp.bralelor.oat.ConceptTreePanel;
import jp.bralelor.test.TestTimer;

/**
 * EQに対して、参照オントロジーから抽出したEAVでアノテーションするツール
 */
public class EQ2EAVTool
{
	
	/** ツールの名前 */
	private static String TOOL_NAME = "EQ2EAV Tool";

	/** ファイル選択ダイアログの初期フォルダのパス */
	private static String openFolderPath = "./data3";
	
	private JFrame frame = new JFrame(TOOL_NAME);
	private ConceptTreePanel ontTree;
	private MyOntoSearchPanel  ontSearchPanel;

	private HZOntology ont;
	private HZOntology saveOnt;

	private int treeType = 0;


	
	/**
	 * EQ→EAV変換の設定ダイアログのクラス
	 */
	class FolderPanel extends JDialog{

		private static final long serialVersionUID = -9053507333356379516L;

		/** properties用のファイル名 */
		private static final String PREV_INFO_FILE = "eq2eav.properties";
		private static final String PREV_OBO_FILE  = "OBO_FILE";
		private static final String PREV_PATO_FILE = "PATO_FILE";
		private static final String PREV_REF_FILE  = "EAV_FILE";
		private static final String PREV_ORGAN_FILE  = "ORGAN_FILE";
		
		/** 出力ファイル名 */
		private String RESULT_FILE_NAME = "result.txt";
		
		/** 開くオントロジーのフォーマット */
		private int DEFAULT_PARSER = 1;

		//Panel
		FolderPanel panel;
		
		private File oboPath = null;
		private File patoPath = null;
		private File eavPath = null;		
		private String conceptLabel = null;
		
		File prevInfoFile = new File(PREV_INFO_FILE);
		
		/**
		 * 変換設定Panelのコンストラクタ
		 */
		public FolderPanel(){

			super( frame, "convert EQ to EAV ...", true );
			Container contentPane = getContentPane();

	        Properties tmpPath = new Properties();
	        // On first run no properties file exists and every field starts empty; a read error is
	        // printed and also leaves them empty.
	        if (prevInfoFile.exists()) {
				try (InputStream inputStream = new FileInputStream(prevInfoFile)) {
		        	tmpPath.load(inputStream);
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
			
			int width = 450;
			int height = 270;
			// Centres the 450x270 dialog over the main frame, e.g. frame at x=100 with width 800
			// gives 100+400-225=325.
			int x = frame.getX() + (frame.getWidth()/2) - (width/2);
			int y = frame.getY() + (frame.getHeight()/2)	- (height/2);		
			setBounds( x, y, width, height );

		    // レイアウト
		    final JPanel mainPanel = new JPanel();
		    contentPane.add(mainPanel, BorderLayout.NORTH);
			GridBagLayout layout = new GridBagLayout();
			mainPanel.setLayout(layout);
			GridBagConstraints gbc = new GridBagConstraints();

			//OBO Label
			JLabel oboLabel = new JLabel(" OBO file: ");

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.anchor = GridBagConstraints.WEST;  // 左寄
			// These insets persist in gbc and apply to every later component, since gbc is reused
			// rather than reset.
			gbc.insets = new Insets( 1, 5, 1, 5 ); // TOP, LEFT, BOTTOM, RIGHT
			layout.setConstraints(oboLabel, gbc);
			mainPanel.add(oboLabel);	
			
			//OBOファイル名テキストフィールド
			final JTextField oboFileName = new JTextField(60);
			oboFileName.setPreferredSize( new Dimension( 200, 15 ) );

			// A stored value is used only when present and non-empty, so a missing or blank entry
			// leaves the field empty and the path null.
			if(tmpPath.getProperty(PREV_OBO_FILE) != null && tmpPath.getProperty(PREV_OBO_FILE).length() > 0) {
				oboFileName.setText(tmpPath.getProperty(PREV_OBO_FILE));
				oboPath = new File(tmpPath.getProperty(PREV_OBO_FILE));
			}

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints( oboFileName, gbc );
			mainPanel.add( oboFileName );

				// OBOファイルボタン			
				JButton oboButton = new JButton( "..." );

				// OBOファイルダイアログ
				oboButton.addActionListener( new ActionListener()
				{
				    public void actionPerformed( ActionEvent e )
				    {
				        JFileChooser fileChooser = new JFileChooser( openFolderPath );
				        int result = fileChooser.showOpenDialog( mainPanel );
			        	// The selected file is assigned before the cancel check, so a cancelled
			        	// dialog may overwrite oboPath; the text field and property stay
			        	// unchanged, and submit rebuilds the path from the text field anyway.
			        	oboPath = fileChooser.getSelectedFile();
				        if(result == JFileChooser.CANCEL_OPTION || oboPath == null) return;

				        oboFileName.setText(oboPath.getAbsolutePath());
				        tmpPath.setProperty(PREV_OBO_FILE, oboPath.getAbsolutePath());
				    }
				});

				gbc.gridx = 1;
				gbc.gridy = 1;
				// weightx stays 0.1 for all later cells, including the labels and text fields in
				// rows 2 to 8, because gbc is shared.
				gbc.weightx = 0.1;
				gbc.fill = GridBagConstraints.NONE;
				layout.setConstraints( oboButton, gbc );
				mainPanel.add( oboButton );

			//PATO Label
			JLabel patoLabe = new JLabel(" PATO2YAMATO file: ");

			gbc.gridx = 0;
			gbc.gridy = 2;
			layout.setConstraints(patoLabe, gbc);
			mainPanel.add(patoLabe);	
			
			//PATOファイル名テキストフィールド
			final JTextField patoFileName = new JTextField(60);
			gbc.fill = GridBagConstraints.HORIZONTAL;

			if(tmpPath.getProperty(PREV_PATO_FILE) != null && tmpPath.getProperty(PREV_PATO_FILE).length() > 0) {
				patoFileName.setText(tmpPath.getProperty(PREV_PATO_FILE));
				patoPath = new File(tmpPath.getProperty(PREV_PATO_FILE));
			}

			gbc.gridx = 0;
			gbc.gridy = 3;
			layout.setConstraints( patoFileName, gbc );
			mainPanel.add( patoFileName );

				// patoファイルボタン			
				JButton patoButton = new JButton( "..." );

				// patoファイルダイアログ
				patoButton.addActionListener( new ActionListener()
				{
				    public void actionPerformed( ActionEvent e )
				    {
				        JFileChooser fileChooser = new JFileChooser( openFolderPath );
				        int result = fileChooser.showOpenDialog( mainPanel );
			        	patoPath = fileChooser.getSelectedFile();
				        if(result == JFileChooser.CANCEL_OPTION || patoPath == null) return;

				        patoFileName.setText(patoPath.getAbsolutePath());
				        tmpPath.setProperty(PREV_PATO_FILE, patoPath.getAbsolutePath());
				    }
				});

				gbc.gridx = 1;
				gbc.gridy = 3;
				gbc.fill = GridBagConstraints.NONE;
				layout.setConstraints( patoButton, gbc );
				mainPanel.add( patoButton );

			// 保存オントロジー
			JLabel convLabe = new JLabel(" new file after conversion: ");

			gbc.gridx = 0;
			gbc.gridy = 4;
			layout.setConstraints(convLabe, gbc);
			mainPanel.add(convLabe);	
			
			//変換後ファイル名テキストフィールド
			final JTextField eavFileName = new JTextField(60);
			if(tmpPath.getProperty(PREV_REF_FILE) != null && tmpPath.getProperty(PREV_REF_FILE).length() > 0) {
				eavFileName.setText(tmpPath.getProperty(PREV_REF_FILE));
				eavPath = new File(tmpPath.getProperty(PREV_REF_FILE));
			}

			gbc.gridx = 0;
			gbc.gridy = 5;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints( eavFileName, gbc );
			mainPanel.add( eavFileName );

			// save button			
				JButton eavButton = new JButton( "..." );

				eavButton.addActionListener( new ActionListener()
				{
				    public void actionPerformed( ActionEvent e )
				    {
				        JFileChooser fileChooser = new JFileChooser( openFolderPath );
				        int result = fileChooser.showOpenDialog( mainPanel );
			        	eavPath = fileChooser.getSelectedFile();
				        if(result == JFileChooser.CANCEL_OPTION || eavPath == null) return;

				        eavFileName.setText(eavPath.getAbsolutePath());
				        tmpPath.setProperty(PREV_REF_FILE, eavPath.getAbsolutePath());
				    }
				});

				gbc.gridx = 1;
				gbc.gridy = 5;
				gbc.fill = GridBagConstraints.NONE;
				layout.setConstraints( eavButton, gbc );
				mainPanel.add( eavButton );
				
			//生物種 Label
			JLabel orgaLabe = new JLabel(" Organism: ");

			gbc.gridx = 0;
			gbc.gridy = 6;
			layout.setConstraints(orgaLabe, gbc);
			mainPanel.add(orgaLabe);	
			
			//生物種名テキストフィールド
			final JTextField oranismName = new JTextField(60);
			if(tmpPath.getProperty(PREV_ORGAN_FILE) != null && tmpPath.getProperty(PREV_ORGAN_FILE).length() > 0) {
				oranismName.setText(tmpPath.getProperty(PREV_ORGAN_FILE));
				conceptLabel = tmpPath.getProperty(PREV_ORGAN_FILE);
			}

			gbc.gridx = 0;
			gbc.gridy = 7;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints( oranismName, gbc );
			mainPanel.add( oranismName );

			// 生物種選択ボタン
			JButton oranButton = new JButton( "..." );

			// 生物種選択ダイアログ
			oranButton.addActionListener( new ActionListener()
			{
			    public void actionPerformed( ActionEvent e )
			    {
			    	// The ontology for concept selection is loaded lazily from the PATO path on
			    	// first use and then cached in the outer field. Changing the PATO file
			    	// afterwards does not reload it.
			    	if(ont == null && patoPath != null){
			    		ont = new HZOntology();
			    		ont.setSource( patoPath.getAbsolutePath() );
			    		try {
			    			ont.load();
			    		} catch (Exception ontExc) {
			    			ontExc.printStackTrace();
			    			System.out.println("...Fault");
			    		}
			    	} else if(ont == null && patoPath == null){
			    		JLabel label = new JLabel( "\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
			    		JOptionPane.showMessageDialog( mainPanel, label );
			    		return;
			    	}
			    	
					//概念選択ダイアログ
					final ConceptSelectionDialog conceptChooser = new ConceptSelectionDialog( ont, "Any", false, false, 1 );
			    		
					conceptChooser.getTree().setTree(ont);

					//入力した生物種でツリーをset
					String selText = oranismName.getText();
 
					// A typed organism name pre-filters the tree and preselects the text, so the
					// chooser opens near the current value.
					if (selText != null && !selText.isEmpty()) {
						conceptChooser.getTree().setSearchTreeByLabel(selText);
						conceptChooser.setSelectedText(selText);
					}
			
					conceptChooser.setModal( true );
					conceptChooser.setVisible( true );

					//OKで抜けたら
					if( conceptChooser.isOK() ) {
				        oranismName.setText(conceptChooser.getSelectedText());
				        conceptLabel = conceptChooser.getSelectedText();
				        tmpPath.setProperty(PREV_ORGAN_FILE, conceptLabel);
					}					
			    }
			});

			gbc.gridx = 1;
			gbc.gridy = 7;
			gbc.fill = GridBagConstraints.NONE;
			layout.setConstraints( oranButton, gbc );
			mainPanel.add( oranButton );

			JButton closeButton = new JButton("close");
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Persisting here means Browse choices survive even when the user closes
					// without converting; the dialog is disposed, not just hidden.
					try (FileOutputStream out = new FileOutputStream(PREV_INFO_FILE)) {
						tmpPath.store(out, null);
					} catch (Exception efile) {
						System.out.println("Exception : " + efile);
					}
					dispose();
				}
			});
			JButton submitButton = new JButton("convert...");
			submitButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JLabel label = new JLabel();
					// Paths are rebuilt from the text fields, so hand-typed edits override any
					// earlier Browse choice. new File("") gives an empty path, which the checks
					// below catch; these File objects are never null at this point.
					oboPath = new File(oboFileName.getText());
					patoPath = new File(patoFileName.getText());
					eavPath = new File(eavFileName.getText());
					conceptLabel = oranismName.getText();

					// All four values are written to the properties file before validation, so
					// even empty or invalid entries are remembered for the next time the dialog
					// opens.
					tmpPath.setProperty(PREV_OBO_FILE, oboFileName.getText()); // 入力値の保存
					tmpPath.setProperty(PREV_PATO_FILE, patoFileName.getText()); // 入力値の保存
					tmpPath.setProperty(PREV_REF_FILE, eavFileName.getText()); // 入力値の保存
					tmpPath.setProperty(PREV_ORGAN_FILE, conceptLabel); // 入力値の保存
					try (FileOutputStream out = new FileOutputStream(PREV_INFO_FILE)) {
						tmpPath.store(out, null);
					} catch (Exception efile) {
						System.out.println("Exception : " + efile);
					}
					// Checks run in the order OBO, PATO, output, organism, and only the first
					// missing item is reported per click; conversion runs only when all four are
					// non-empty.
					if( oboPath == null || oboPath.getPath().length() == 0 ){
						label.setText( "\u5bfe\u5fdc\u8868\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
						JOptionPane.showMessageDialog( mainPanel, label );
					} else if( patoPath == null || patoPath.getPath().length() == 0 ){
						label.setText( "\u53c2\u7167\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
						JOptionPane.showMessageDialog( mainPanel, label );
					}else if( eavPath == null || eavPath.getPath().length() == 0 ){
						label.setText( "\u5909\u63db\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
						JOptionPane.showMessageDialog( mainPanel, label );
					}else if( conceptLabel == null || conceptLabel.length() == 0 ){
						label.setText( "\u751f\u7269\u7a2e\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" );
						JOptionPane.showMessageDialog( mainPanel, label );						
					}else {
						//実行処理						
						convertEQ2EAV();

						// Properties出力
						try (FileOutputStream out = new FileOutputStream(PREV_INFO_FILE)) {
							tmpPath.store(out, null);
						} catch (Exception efile) {
							System.out.println("Exception : " + efile);
						}
					
						// Panelを隠す
						setVisible( false );
					}
				}
			});
			JPanel submitPanel = new JPanel(new FlowLayout());
			submitPanel.add(submitButton);
			submitPanel.add(closeButton);

			gbc.gridx = 0;
			gbc.gridy = 8;
			// gridwidth 2 makes the button row span both the field column and the button column.
			gbc.gridwidth = 2;
			gbc.anchor = GridBagConstraints.CENTER;
			layout.setConstraints(submitPanel, gbc);
			mainPanel.add(submitPanel);
		}

		/**
		 * 変換処理
		 */
		private void convertEQ2EAV(){

			//インスタンス生成
			EQ2EAV tr = new EQ2EAV();
			// All collections and the reference ontology are freshly created for each conversion,
			// so results from an earlier run never carry over.
			tr.data_set1 = new TreeMap<>();
			tr.data_set2 = new TreeMap<>();
			tr.data_set3 = new TreeMap<>();
			tr.input_data1 = new ArrayList<>();
			tr.input_data2 = new ArrayList<>();
			tr.ontRef = new HZOntology();
			try {
				// result.txt is opened relative to the working directory and truncated on each
				// run; if opening fails, the writer stays null and later output steps may fail.
				tr.resultFile = new FileOutputStream(RESULT_FILE_NAME);
				tr.resultWriter = new OutputStreamWriter(tr.resultFile, "utf-8");
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}

			//タイマースタート
			TestTimer timer = new TestTimer();
			timer.start();
			
			//OBOファイル(対応表)からデータを読み取る
			String oboFileName = oboPath.getAbsolutePath();

			// getAbsolutePath never returns null, so these else branches cannot run; emptiness is
			// validated in the submit handler instead.
			if (oboFileName != null) {
				System.out.println( "------- step[1]:\u5bfe\u5fdc\u8868\u3092\u8aad\u8fbc --------" );
				tr.loadData(oboFileName);
			} else {
				System.out.println("\u5bfe\u5fdc\u8868\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			}

			//参照オントロジー(PATO2YAMATO)の指定
			String ontRefName = patoPath.getAbsolutePath();
			if (ontRefName != null) {
				tr.ontRef.setSource(ontRefName); // 参照オントロジーのソース
			} else {
				System.out.println("\u53c2\u7167\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			}
			String newOntFileName = eavPath.getAbsolutePath();
			
			if (newOntFileName != null) {
				tr.fileName = newOntFileName; // 保存先ファイル名

			} else {
				System.out.println("\u4fdd\u5b58\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			}
			if (conceptLabel != null) {
				tr.species = conceptLabel; // 生物種
			} else {
				System.out.println("\u751f\u7269\u7a2e\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			}
		
			//オントロジーのロード
			try {
				System.out.println( "------- step[2]:\u53c2\u7167\u30aa\u30f3\u30c8\u30ed\u30b8\u30fc\u3092\u8aad\u8fbc -------" );
				// A load failure is only printed, and the steps below continue on whatever the
				// ontology holds.
				tr.ontRef.load(DEFAULT_PARSER);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
				
			//生物種Conceptのロード or 生成
			System.out.println( "------- step[3]:\u751f\u7269\u7a2e\u3092\u751f\u6210 -------" );
			// The species concept is stored in a static field shared through EQ2EAV. A null result
			// aborts before any output, leaving the writer and stream open and the dialog hidden.
			EQ2EAV.speciesConcept = EQ2EAV.createSpecies(tr, tr.ontRef, tr.species );
			if(EQ2EAV.speciesConcept == null) return;
			
			System.out.println( "------- step[4]:double\u3092\u51fa\u529b -------" );
			// Steps 4 to 7 run in fixed order after the species exists; the footer must come last
			// so it closes the written output.
			tr.outputInputdataDouble();

			System.out.println( "------- step[5]:triple\u3092\u51fa\u529b -------" );
			tr.outputInputdataTriple();

			System.out.println( "------- step[6]:double \u21d2 EAV\u306b\u5909\u63db -------" );
			tr.outputResultDouble();

			System.out.println( "------- step[7]:triple \u21d2 EAV\u306b\u5909\u63db -------" );
			tr.outputResultTriple();
			
			// 出力ファイルのフッター
			tr.outputFooter();

			// 変換結果のオントロジーをツールのツリーに表示
			EQ2EAVTool.this.ontTree = updateTree();
			// The tree is rebuilt and then filled with the converted reference ontology, which is
			// what is being saved.
			EQ2EAVTool.this.ontTree.setTree(tr.ontRef);
			
			frame.setTitle(TOOL_NAME + " - [ " + newOntFileName + " ]");
		
			//画面の再描画
			frame.repaint();

			//参照オントロジー(ontRef)を入れる
			ontSearchPanel.setOntology( tr.ontRef );
			ontSearchPanel.setSimilarityThreshold(0.1);
			ontSearchPanel.setScopeTreeType( treeType );

			// The converted ontology is redirected to the output path so later saves go there, not
			// to the PATO source.
			saveOnt = tr.ontRef;
			saveOnt.setSource( newOntFileName );

			//変換した生物種を選択
			Concept concept = saveOnt.findBasicConceptByLabel( conceptLabel );
			ontTree.setSelectTree( concept );
			paintGraphPanel( concept );

			// The writer is closed before the underlying stream so buffered UTF-8 output is
			// flushed first.
			try {
				tr.resultWriter.close();
				tr.resultFile.close();
			} catch (IOException e) {
				System.out.println( e.getMessage() );
			}
			// 結果を表示
			ResultPanel result = new ResultPanel();
			result.setAlwaysOnTop( true );
			result.setVisible( true );
		}
		
	}

}
