/*
 * A BasicConcept bound to an ontology through the parent constructor, adding nothing more.
 */
package jp.bralelor.corex;

import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Ontology;

public class HZBasicConcept extends BasicConcept{
    
   
    public HZBasicConcept(Ontology ont){
        super(ont);
    }
    
    
}
