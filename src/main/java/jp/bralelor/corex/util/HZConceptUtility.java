/*
 * Static helpers that add slots to a Concept and read its class hierarchy. The part-of and
 * attribute-of builders differ only in the slot kind they set. Either one links the constraint
 * class by label, or makes a placeholder Concept for that label when none resolves. The override
 * builder copies an inherited slot onto a concept, can first check it with canOverrideSlot, and
 * can recurse into child slots through HZSlot.createOverrideSlot. The remaining methods link a
 * sub-concept through an IsaRelation, read hierarchy labels, and flatten nested slots with
 * HZSlotUtility; none keeps state between calls.
 */
package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.Slot;
import jp.bralelor.core.util.OntologyUtility;
import jp.bralelor.corex.HZSlot;

public class HZConceptUtility {
    
    /**
     * Builds a "p/o" slot owned by this_concept, adds it to that concept and returns it. A
     * constraint concept is set only when the concept has an ontology and strClassConst is
     * non-null. If setConstraintConceptByLabel returns false, a new Concept carrying just that
     * label is attached instead. The constraint value is set in every case, even when no
     * constraint concept was set.
     */
    public static Slot createPartOfSlot(Concept this_concept, String strRole, String strRoleHolder, String strCardi, 
            String strClassConst, String strConstValue){
        
         Slot slot = new HZSlot(this_concept);
         slot.setSlotKind("p/o");
         slot.setRoleName(strRole);
         slot.setRoleHolderName(strRoleHolder);
         slot.setSlotCardinality(strCardi);
         if(this_concept.getOntology() != null && strClassConst != null){
             slot.setSlotConstraintConceptLabel(strClassConst);
             if(!OntologyUtility.setConstraintConceptByLabel(this_concept.getOntology(), slot, strClassConst)){
                Concept const_con = new Concept(this_concept.getOntology());
                const_con.setLabel(strClassConst);
                slot.setConstraintConcept(const_con);
            }
        }
        slot.setConstraintValue(strConstValue);
        this_concept.addSlot(slot);
        return slot;
     }

    /**
     * Same steps as createPartOfSlot, with slot kind "a/o".
     */
    public static Slot createAttributeOfSlot(Concept this_concept, String strRole, String strRoleHolder, String strCardi, 
            String strClassConst, String strConstValue){
        
        Slot slot = new HZSlot(this_concept);
        slot.setSlotKind("a/o");
        slot.setRoleName(strRole);
        slot.setRoleHolderName(strRoleHolder);
        slot.setSlotCardinality(strCardi);
        if(this_concept.getOntology() != null && strClassConst != null){
            slot.setSlotConstraintConceptLabel(strClassConst);
            if(!OntologyUtility.setConstraintConceptByLabel(this_concept.getOntology(), slot, strClassConst)){
                Concept const_con = new Concept(this_concept.getOntology());
                const_con.setLabel(strClassConst);
                slot.setConstraintConcept(const_con);
            }
        }
        slot.setConstraintValue(strConstValue);
        this_concept.addSlot(slot);
        return slot;
    }
      
      /**
       * Returns null when slot is null, or when bCheckRule is true and canOverrideSlot rejects it;
       * the source slot is not changed. Otherwise a new HZSlot copies kind, role, holder and
       * cardinality, is linked back to its source through setInheritedSlot, and is added to
       * this_concept.
       */
      public static Slot createOverrideSlot(Concept this_concept, Slot slot, boolean DeepOverride, boolean bCheckRule){
          
          HZSlot rtnSlot = null;
          if(slot != null){
              if(!bCheckRule || canOverrideSlot(this_concept, slot)){
                 rtnSlot = new HZSlot(this_concept);
                 rtnSlot.setSlotKind(slot.getSlotKind());
                 rtnSlot.setRoleName(slot.getRoleName());
                 rtnSlot.setRoleHolderName(slot.getRoleHolderName());
                 rtnSlot.setSlotCardinality(slot.getSlotCardinality());
                 // The constraint is chosen in this order: the source's constraint concept object
                 // itself, then a copy of its OR list, then the concept resolved from the label.
                 if(this_concept.getOntology() != null){
                     Concept const_con = slot.getConstraintConcept();
                     String strClassConst = slot.getSlotConstraintConceptLabel();
                     rtnSlot.setSlotConstraintConceptLabel(strClassConst);
                     if(const_con != null){
                         rtnSlot.setConstraintConcept(const_con);
                     } else {
                         if(slot.isOrConstraintConcept()){
                             // A new ArrayList keeps the override's OR list separate from the
                             // source's list object, though both hold the same Concept references.
                             List<Concept> orConstConList = new ArrayList(slot.getConstraintConceptList());
                             rtnSlot.setConstraintConceptList(orConstConList);
                         } else {
                             // With no constraint concept and no OR list, the concept that the
                             // label names is used; only when there is none is a new placeholder
                             // Concept carrying only the label made, even when that label is null.
                             if (!OntologyUtility.setConstraintConceptByLabel(this_concept.getOntology(), rtnSlot, strClassConst)) {
                                 const_con = new Concept(this_concept.getOntology());
                                 const_con.setLabel(strClassConst);
                                 rtnSlot.setConstraintConcept(const_con);
                             }
                         }
                     }
                 }
                 rtnSlot.setConstraintValue(slot.getConstraintValue());
                 rtnSlot.setInheritedSlot(slot);
                 this_concept.addSlot(rtnSlot);
                 // Deep override repeats the step for each non-null child slot of the source,
                 // under rtnSlot and with the same two flags. Any child must be an HZSlot, or the
                 // cast throws ClassCastException.
                 if(DeepOverride){
                     List<Slot> slotList = slot.getSlotList();
                     Iterator<Slot> it = slotList.iterator();
                     while(it.hasNext()){
                         HZSlot chiSlot = (HZSlot)it.next();
                         if(chiSlot != null) rtnSlot.createOverrideSlot(chiSlot, DeepOverride, bCheckRule);
                     }
                 }
              }
          }
          return rtnSlot;
      }
    /**
     * 上位コンセプトの中に親スロット(依存する関係概念を持つスロット)があるかチェックする。 
     * @param this_concept
     * @param slot
     */
     private static boolean canOverrideSlot(Concept this_concept, Slot slot){
         
         // Returns true only when the concept the slot depends on is an ancestor of this_concept;
         // a null slot or a missing dependent concept gives false.
         if(slot != null){
              Concept con = slot.getDependentConcept(); //未設定の場合InterRelationが存在することはないので、nullが帰る筈
              if(con != null){
                  if(this_concept.isAncestorConcept(con)){ //上位コンセプトの中に親スロット(依存する関係概念を持つスロット)があるかチェック
                      return true;
                  }
              }
         }
         return false;
     }     
     
      /**
       * Puts concept under this_concept: the concept's upper concept is set, then an IsaRelation
       * from upper to lower is added to the ontology, and then the concept itself is added. Gives
       * null, with nothing changed, when concept is null or
       * this_concept.isAncestorConcept(concept) is true.
       */
      public static Concept addSubConcept(Concept this_concept, Concept concept){
        
        Ontology ont = this_concept.getOntology();
        Concept tmp_concept = concept;
        IsaRelation tmp_relation = new IsaRelation(ont);
        if(tmp_concept != null){
            if(!this_concept.isAncestorConcept(tmp_concept)) {
                tmp_concept.setUpperConcept(this_concept);
                tmp_relation.setUpperConcept(this_concept);
                tmp_relation.setLowerConcept(tmp_concept);
                ont.addRelation(tmp_relation);
                ont.addConcept(tmp_concept);
                return tmp_concept;
            } else {
                return null; //一致する上位クラスを持つ場合returnする
            }
        } else {
            return null;
        }
    }
       
      /**
       * Maps each entry of getAncestorConceptList(true) to its label, in list order. With two
       * ancestors the result is a two-element array; with none the method returns null rather than
       * an empty array.
       */
      public static String[] getSuperClassLabels(Concept concept){
        
        Concept tmpConcept = concept;
        List<Concept> parentList = tmpConcept.getAncestorConceptList(true);
        List<String> parents = new ArrayList<>();
        for(int i = 0; i < parentList.size(); i++){
            parents.add(parentList.get(i).getLabel());
        }
        if(parents != null && parents.size() > 0){
            String[] labels = new String[parents.size()];
            labels = parents.toArray(labels);
            return labels;
        } else {
            return null;
        }
    }
      
      /**
       * Same mapping as getSuperClassLabels over the concept's lower concepts. It likewise returns
       * null rather than an empty array when there are none.
       */
      public static String [] getSubClassLabels(Concept concept){
        
        Concept this_concept = concept;
        List<Concept> childList = this_concept.getLowerConceptList();
        List<String> children = new ArrayList<>();
        for(int i = 0; i < childList.size(); i++){
            children.add(childList.get(i).getLabel());
        }
        if(children != null && children.size() > 0){
            String[] labels = new String[children.size()];
            labels = children.toArray(labels);
            return labels;
        } else {
            return null;
        }
    }
      
     /**
      * Searches the flattened list from getSubSlotList, so a slot nested inside another slot also
      * counts; the match uses List.contains, so equals decides it.
      */
     public static boolean containsSlot(Concept concept, Slot targetSlot){
        
        List<Slot> subSlots = getSubSlotList(concept);
        if(subSlots != null && subSlots.size() > 0){
            return subSlots.contains(targetSlot);
        }
        return false;
    }
     
    /**
     * Collects slots depth first: each top-level slot is followed at once by its nested slots from
     * HZSlotUtility. For top slots A (holding A1) and B the result is [A, A1, B]. A null concept
     * or one without slots gives an empty list, never null.
     */
    public static List<Slot> getSubSlotList(Concept concept){

        List<Slot> rtnSlots = new ArrayList();
        Concept this_concept = concept;
        if(this_concept != null){
            if(this_concept.hasSlots()){
                for(Slot tmpSlot: this_concept.getSlotList()){
                    if(tmpSlot != null){
                       // The check only skips a top-level slot that is already in the list, for
                       // example one already added as a nested slot. Nested slots added by addAll
                       // are not checked.
                       if(!rtnSlots.contains(tmpSlot)){
                           rtnSlots.add(tmpSlot);
                           if(tmpSlot.hasSlots()){
                               rtnSlots.addAll(HZSlotUtility.getSubSlotList(tmpSlot));
                           }
                       }
                    }
                } //for loop-end
            }
        }
        return rtnSlots;
   }
      
}
