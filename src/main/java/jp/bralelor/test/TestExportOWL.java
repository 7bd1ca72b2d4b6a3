/*
 * Loads an HZOntology from the first command-line argument or a default path and prints its
 * concept count and label. It then prints the OWL text returned by ExportHozoToOWL.exportOWL(1)
 * between divider lines.
 */
package jp.bralelor.test;

import jp.bralelor.corex.HZOntology;
import jp.bralelor.corex.util.ExportHozoToOWL;
import jp.bralelor.core.BasicConcept;

/**
 * <p> 
 * <b> TestExportOWL.java </b> <br/>
 * </p>
 * 
 * MemoryからOWLファイルをエクスポートするコードのテストクラス
 * 
 */
public class TestExportOWL {
    
    private static String FILE_NAME = "./data3/学校(b).xml";
    private static int DEFAULT_PARSER = 1;
    private static String SPECER = "  "; 
    
    public static void main(String[] args) {
        TestTimer timer = new TestTimer();
        timer.start();

        HZOntology ont = new HZOntology();
        //(a)コマンドラインから与える場合
        if(args.length > 0 && args[0] != null) {
            // A non-null first argument becomes the source path; otherwise FILE_NAME is used.
            ont.setSource(args[0]);
        //(b)コードで直接決める場合
        }else {
            ont.setSource(FILE_NAME);
        }
        System.out.println("");
        System.out.println("[Error Message]");
        try{
            ont.load(DEFAULT_PARSER);
        }catch (Exception e) {
            // Load failures are only printed, so the count, label and export below run on whatever
            // the ontology holds afterwards.
            System.out.println(e.getMessage());
        }
        System.out.println("");
        System.out.println("[Ontlogy]:" + ont.getConceptCount(BasicConcept.CONCEPT_TYPE));
        System.out.println(ont.getLabel());

        System.out.println("");
        
        ExportHozoToOWL exportOWL = new ExportHozoToOWL(ont);
        
        System.out.println("[Export OWL (Type B)]");
        System.out.println("------------------------------------------------");

        System.out.println(exportOWL.exportOWL(1));
        
        System.out.println("------------------------------------------------");
        System.out.println("");

    }
    
}
