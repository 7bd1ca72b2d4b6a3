package jp.bralelor.reasoner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.AttributeOfRelation;
import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoObject;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.Model;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.PartOfRelation;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.RelationConcept;

/**
 * Hozo transition reasoner used for reasoning on ontology.
 */
public class HZTransitionReasoner implements HZReasoner {
    /**
     * Most queries here come in four forms. A private builder returns a report with one root that
     * holds the start object and its neighbours as children. An ...InResult method runs that
     * builder on a leaf's object and moves the root's children under the leaf, dropping the root
     * itself. An ...InReport method does this for every leaf from getLeafResults(true) and returns
     * the same report object it was given, now mutated. Static and instance ...ByLabel methods are
     * the entry points, and they return null when a label does not resolve. The labels below name
     * the edges and are matched case-sensitively. "super" and "Super" are different, and so are
     * "is-a" and "IS-A". "IS-A" is shared by role-holder edges and extended sub-concept edges, so
     * the label alone cannot tell those two apart.
     */
    private static final String SUPER_CONCEPT_LABEL = "super";
    private static final String SUB_CONCEPT_LABEL = "is-a";
    private static final String ROLE_HOLDER_LABEL = "IS-A";
    private static final String REFERRING_CONCEPT_LABEL ="referring";
    private static final String DEPENDENT_CONCEPT_LABEL = "depend-on";
    private static final String PLAYABLE_CONCEPT_LABEL = "playable";
    private static final String PLAYING_ROLE_CONCEPT_LABEL = "playing";
    private static final String EXTENDED_SUPER_CONCEPT_LABEL ="Super";
    private static final String EXTENDED_SUB_CONCEPT_LABEL = "IS-A";
    /**
     * This caps the expansion passes in canTransitReport and checkRelevanceOfConcepts.
     * MAXIMUM_RESULTS caps the leaf count in canTransitReport only.
     */
    private static final int MAXIMUM_TRANSITION = 100;
    private static final int MAXIMUM_RESULTS = 2000;
    private List<Ontology> _ontologyList;
    private List<Model> _modelList;
    private TransitionReport _report;
    /**
     * Only getMaxTransitionSize reads this field. The static expansion loops use
     * MAXIMUM_TRANSITION directly.
     */
    private int _maxTransitionSize;
    
    /**
     * Constructor.
     */
    public HZTransitionReasoner(){
        // _maxTransitionSize starts at MAXIMUM_TRANSITION, that is 100.
        _ontologyList = new ArrayList<Ontology>();
        _modelList = new ArrayList<Model>();
        _report = new TransitionReport();
        _maxTransitionSize = MAXIMUM_TRANSITION;
    }

    /**
     * Binds ontology to the TransitionReasoner.
     * 
     * @param ontology ontology to bind.
     * @return HZTransitionReasoner itself, or null if the ontology is already bound.
     * @see jp.bralelor.reasoner.HZReasoner#bindOntology(jp.bralelor.core.Ontology)
     */
    @Override
    public HZReasoner bindOntology(Ontology ontology) {
        // List.contains compares by equals. Chaining further calls on the return value throws
        // NullPointerException when this ontology was already bound. Binding order also sets the
        // search and merge order of the instance ...ByLabel methods.
        if (_ontologyList.contains(ontology)) {
            return null;
        }
        _ontologyList.add(ontology);
        return this;
    }
    
    /**
     * Binds model to the TransitionReasoner.
     * 
     * @param model model to bind.
     * @return HZTransitionReasoner itself, or null if the model is already bound.
     * @see jp.bralelor.reasoner.HZReasoner#bindModel(jp.bralelor.core.Model)
     */
    @Override
    public HZReasoner bindModel(Model model) {
        // Same duplicate rule as bindOntology, with null returned for a model already bound.
        if (_modelList.contains(model)) {
            return null;
        }
        _modelList.add(model);
        return this;
    }

    /**
     * Returns roles concept chain on concept.
     * 
     * @param concept target Concept.
     * @param targetRoles target roles.
     * @param exceptConcepts except concepts.
     * @param includeAllSlots if include all slots.
     * @param includeRoleChains if include role chains.
     * @param includeConstraintConcepts if include constraint concepts.
     * @param includeDependentSlots if include dependent slots.
     * @param includeSubConcepts if include sub concepts.
     * @param includeInheritedSlots if include inherited slots.
     * @return TransitionReport of role concept chain on concept.
     */
    private static TransitionReport getRoleConceptChainByNames(Concept concept, String[] targetRoles, String[] exceptConcepts,
            boolean includeAllSlots, boolean includeRoleChains, boolean includeConstraintConcepts, boolean includeDependentSlots,
            boolean includeSubConcepts, boolean includeInheritedSlots){
        TransitionReport report = new TransitionReport();
        // Role holders and role concepts are reduced to their dependent slot and handled by the
        // slot overload. Only other concepts get a root built in this method. A null dependent
        // slot yields an empty report.
        if (concept != null && concept instanceof RoleHolder){
            getRoleConceptChainByNames(report, ((RoleHolder)concept).getDependentSlot(), targetRoles, exceptConcepts,
                    includeAllSlots, includeRoleChains, includeConstraintConcepts, includeDependentSlots, includeSubConcepts, includeInheritedSlots);
        }
        else if (concept != null && concept instanceof RoleConcept){
            getRoleConceptChainByNames(report, ((RoleConcept)concept).getDependentSlot(), targetRoles, exceptConcepts,
                    includeAllSlots, includeRoleChains, includeConstraintConcepts, includeDependentSlots, includeSubConcepts, includeInheritedSlots);
        }
        else if (concept != null){
            TransitionResult result = new TransitionResult(5);
            result.setHozoObject(concept);

            List<Slot> slotList = concept.getSlotList();
            List<Slot> allSlotList = slotList;
            if (includeInheritedSlots){
                allSlotList = concept.getAllSlotList();
            }
            Iterator<Slot> it = allSlotList.iterator();
            // Own and inherited slots are scanned only when includeAllSlots or
            // includeInheritedSlots is set. With both false, the concept's slots add nothing here.
            if (includeAllSlots || includeInheritedSlots){
                while (it.hasNext()){
                    Slot slot = it.next();
                    if (slot != null && compareLabels(slot.getRoleName(), targetRoles)){
                        TransitionResult tempResult = new TransitionResult(3);
                        String resultLabel = "";
                        // The role holder is the target when it is a conceptualization, when the
                        // slot has an OR constraint, or when the slot has child slots with a
                        // target role that the chain can continue through. Otherwise the
                        // constraint concept is the target.
                        if (slot.getRoleHolder().isConceptualization() || slot.isOrConstraintConcept() || 
                                hasSlotsWithRoleName(slot, targetRoles, includeAllSlots, includeInheritedSlots)){
                            // The object is recorded on the root before the filter below. The
                            // root's object list can therefore hold entries whose child result was
                            // filtered out.
                            result.addHozoObject(slot.getRoleHolder());
                            tempResult.setHozoObject(slot.getRoleHolder());
                            resultLabel = slot.getRoleHolder().getLabel();
                        }
                        else {
                            result.addHozoObject(slot.getConstraintConcept());
                            tempResult.setHozoObject(slot.getConstraintConcept());
                            resultLabel = slot.getConstraintConcept().getLabel();
                        }
                        tempResult.setLabel(slot.getRoleName());
                        // With includeAllSlots every matching slot is attached. With only
                        // includeInheritedSlots, the concept's own slots are left out and
                        // inherited ones are attached. A target whose label is in exceptConcepts
                        // is never attached.
                        if ((includeAllSlots || (includeInheritedSlots && !slotList.contains(slot))) &&
                                !compareLabels(resultLabel, exceptConcepts)){
                            result.addChildResult(tempResult);
                        }

                    }
                }
            }
            // Dependent slots are looked up only when the concept has an ontology.
            // getDependentSlotList is called with false here.
            if (includeDependentSlots && concept.getOntology() != null){
                List<Slot> refSlotList = concept.getOntology().getDependentSlotList(concept, false);
                it = refSlotList.iterator();
                while (it.hasNext()){
                    Slot refSlot = it.next();
                    if (refSlot != null && hasSlotsWithRoleName(refSlot, targetRoles, includeAllSlots, includeInheritedSlots)){
                        // Descent only happens when the referring slot has child slots with a
                        // target role and includeRoleChains is set. There is no visited set, so
                        // recursion ends only where a referring slot has no such child slots.
                        if (includeRoleChains){
                            TransitionResult tempResult = new TransitionResult(3);
                            result.addHozoObject(refSlot.getRoleHolder());
                            tempResult.setHozoObject(refSlot.getRoleHolder());
                            tempResult.setLabel("*" + ROLE_HOLDER_LABEL);
                            result.addChildResult(tempResult);
                            // The slot-result overload does not take includeConstraintConcepts, so
                            // constraint-concept children never appear below this level.
                            getRoleConceptChainByNames(tempResult, refSlot, targetRoles, exceptConcepts,
                                    includeAllSlots, includeRoleChains, includeDependentSlots, includeSubConcepts, includeInheritedSlots);
                        }
                    }
                    // This test is independent of the one above. A referring slot that has
                    // matching child slots and also has a target role name yields two "*IS-A"
                    // children for the same role holder.
                    if (refSlot != null && compareLabels(refSlot.getRoleName(), targetRoles)){
                        TransitionResult tempResult = new TransitionResult(3);
                        result.addHozoObject(refSlot.getRoleHolder());
                        tempResult.setHozoObject(refSlot.getRoleHolder());
                        tempResult.setLabel("*" + ROLE_HOLDER_LABEL);
                        result.addChildResult(tempResult);
                    }
                }
            }
            // Every concept from getAllLowerConcepts is scanned, but only through its own
            // getSlotList, not inherited slots. exceptConcepts is not applied here. Each matching
            // slot gets its own "*is-a" sub result, so a lower concept with two matching slots
            // appears twice.
            if (includeSubConcepts){
                List<Concept> subConceptList = concept.getAllLowerConcepts();
                Iterator<Concept> sit = subConceptList.iterator();
                while (sit.hasNext()){
                    Concept subConcept = sit.next();
                    Iterator<Slot> itit = subConcept.getSlotList().iterator();
                    while (itit.hasNext()){
                        Slot tmpSlot = itit.next();
                        if (tmpSlot != null && compareLabels(tmpSlot.getRoleName(), targetRoles)){
                            TransitionResult subResult = new TransitionResult(5);
                            subResult.setHozoObject(subConcept);
                            subResult.setLabel("*" + SUB_CONCEPT_LABEL);

                            TransitionResult tempResult = new TransitionResult(3);
                            if (tmpSlot.getRoleHolder().isConceptualization() || tmpSlot.isOrConstraintConcept() || 
                                    hasSlotsWithRoleName(tmpSlot, targetRoles, includeAllSlots, includeInheritedSlots)){
                                result.addHozoObject(tmpSlot.getRoleHolder());
                                tempResult.setHozoObject(tmpSlot.getRoleHolder());
                            }
                            else{
                                result.addHozoObject(tmpSlot.getConstraintConcept());
                                tempResult.setHozoObject(tmpSlot.getConstraintConcept());
                            }
                            tempResult.setLabel(tmpSlot.getRoleName());
                            subResult.addChildResult(tempResult);
                            result.addChildResult(subResult);
                        }
                    }
                }
            }
            // A root that collected no children is flagged so the path ends here.
            if (result.getChildResultList().size() <= 0){
                result.canTransit(false);
            }
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns if the label equals one of the compared labels.
     * 
     * @param label target label.
     * @param compareLabels compared labels.
     * @return true if the label equals one of the compared labels.
     */
    private static boolean compareLabels(String label, String[] compareLabels){
        // label and compareLabels must be non-null or this throws NullPointerException. Callers
        // that want no exclusions must pass an empty exceptConcepts array, not null. The match is
        // exact and case-sensitive, and an empty array never matches.
        for (int i = 0; i < compareLabels.length; i++){
            String tmpName = compareLabels[i];
            if (label.equals(tmpName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Adds role concept chain on slot to the report.
     * 
     * @param report target TransitionReport.
     * @param slot target slot.
     * @param targetRoles target roles.
     * @param exceptConcepts except concepts.
     * @param includeAllSlots if include all slots.
     * @param includeRoleChains if include role chains.
     * @param includeConstraintConcepts if include constraint concepts.
     * @param includeDependentSlots if include dependent slots.
     * @param includeSubConcepts if include sub concepts.
     * @param includeInheritedSlots if include inherited slots.
     */
    private static void getRoleConceptChainByNames(TransitionReport report, Slot slot, String[] targetRoles,
            String[] exceptConcepts, boolean includeAllSlots, boolean includeRoleChains, boolean includeConstraintConcepts, boolean includeDependentSlots,
            boolean includeSubConcepts, boolean includeInheritedSlots){
        // The root is the slot itself. The role chain and, optionally, constraint concepts become
        // its children.
        if (report != null && slot != null){
            TransitionResult rootResult = new TransitionResult(3);
            rootResult.setHozoObject(slot);
            report.addResult(rootResult);
            getRoleConceptChainByNames(rootResult, slot, targetRoles, exceptConcepts,
                    includeAllSlots, includeRoleChains, includeDependentSlots, includeSubConcepts, includeInheritedSlots);
            // Constraint concepts are added only at this top level, after the role chain, so they
            // come after the chain's children.
            if (includeConstraintConcepts){
                String resultLabel = "";
                // A single constraint concept takes precedence. The OR list is read only when
                // there is no single constraint concept.
                if (slot.getConstraintConcept() != null){
                    Concept tmpConstCon = slot.getConstraintConcept();
                    resultLabel = tmpConstCon.getLabel();
                    if (!compareLabels(resultLabel, exceptConcepts)){
                        TransitionResult tempConstResult = new TransitionResult(3);
                        // Constraint concepts are labelled "IS-A" without a star. The starred
                        // "*IS-A" marks role holders reached through dependent slots.
                        tempConstResult.setLabel(ROLE_HOLDER_LABEL);
                        tempConstResult.setHozoObject(tmpConstCon);
                        rootResult.addChildResult(tempConstResult);
                    }
                }
                else if (slot.isOrConstraintConcept()){
                    List<Concept> constConList = slot.getConstraintConceptList();
                    for (int i = 0; i < constConList.size(); i++){
                        Concept tmpConstCon = constConList.get(i);
                        resultLabel = tmpConstCon.getLabel();
                        // exceptConcepts filters each OR alternative separately, so excluding one
                        // leaves the others in place.
                        if (!compareLabels(resultLabel, exceptConcepts)){
                            TransitionResult tempConstResult = new TransitionResult(3);
                            tempConstResult.setLabel(ROLE_HOLDER_LABEL);
                            tempConstResult.setHozoObject(tmpConstCon);
                            rootResult.addChildResult(tempConstResult);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds role concept chain on slot to the TransitionResult.
     * 
     * @param result target TransitionResult.
     * @param slot target Slot.
     * @param targetRoles target roles.
     * @param exceptConcepts except concepts.
     * @param includeAllSlots if include all slots.
     * @param includeRoleChains if include role chains.
     * @param includeDependentSlots if include dependent slots.
     * @param includeSubConcepts if include sub concepts.
     * @param includeInheritedSlots if include inherited slots.
     */
    private static void getRoleConceptChainByNames(TransitionResult result, Slot slot, String[] targetRoles,
            String[] exceptConcepts, boolean includeAllSlots, boolean includeRoleChains, boolean includeDependentSlots,
            boolean includeSubConcepts, boolean includeInheritedSlots){
        // This overload adds children to an existing result and never creates a root. It recurses
        // into itself for referring slots.
        List<Slot> slotList = slot.getSlotList();
        List<Slot> chiSlotList = slotList;
        if (includeInheritedSlots){
            chiSlotList = slot.getAllSlotList();
        }
        Iterator<Slot> it = chiSlotList.iterator();
        while (it.hasNext()){
            Slot tmpSlot = it.next();
            // The slot itself is skipped in case it appears among its own slot lists.
            if (tmpSlot != null && !tmpSlot.equals(slot) && compareLabels(tmpSlot.getRoleName(), targetRoles)){
                TransitionResult tempResult = new TransitionResult(3);
                String resultLabel = "";
                if (tmpSlot.getRoleHolder().isConceptualization() || tmpSlot.isOrConstraintConcept() || 
                        hasSlotsWithRoleName(tmpSlot, targetRoles, includeAllSlots, includeInheritedSlots)){
                    result.addHozoObject(tmpSlot.getRoleHolder());
                    tempResult.setHozoObject(tmpSlot.getRoleHolder());
                    resultLabel = tmpSlot.getRoleHolder().getLabel();
                }
                else{
                    result.addHozoObject(tmpSlot.getConstraintConcept());
                    tempResult.setHozoObject(tmpSlot.getConstraintConcept());
                    resultLabel = tmpSlot.getConstraintConcept().getLabel();
                }         
                tempResult.setLabel(tmpSlot.getRoleName());
                // This is the same attach filter as the concept overload. With only
                // includeInheritedSlots set, the slot's own child slots are recorded on the result
                // but not attached.
                if ((includeAllSlots || (includeInheritedSlots && !slotList.contains(tmpSlot))) &&
                        !compareLabels(resultLabel, exceptConcepts)){
                    result.addChildResult(tempResult);
                }
            }
        }
        if (includeDependentSlots && slot.getOntology() != null){
            // Referring slots are looked up by the role holder of this slot, not by the slot.
            List<Slot> refSlotList = slot.getOntology().getDependentSlotList(slot.getRoleHolder(), false);
            it = refSlotList.iterator();
            while (it.hasNext()){
                Slot refSlot = it.next();
                if (refSlot != null && hasSlotsWithRoleName(refSlot, targetRoles, includeAllSlots, includeInheritedSlots)){
                    if (includeRoleChains){
                        TransitionResult tempResult = new TransitionResult(3);
                        result.addHozoObject(refSlot.getRoleHolder());
                        tempResult.setHozoObject(refSlot.getRoleHolder());
                        tempResult.setLabel("*" + ROLE_HOLDER_LABEL);
                        result.addChildResult(tempResult);
                        getRoleConceptChainByNames(tempResult, refSlot, targetRoles, exceptConcepts,
                                includeAllSlots, includeRoleChains, includeDependentSlots, includeSubConcepts, includeInheritedSlots);
                    }
                }
                if (refSlot != null && compareLabels(refSlot.getRoleName(), targetRoles)){
                    // A referring slot equal to the current slot is not linked back to itself. The
                    // concept overload has no counterpart of this check.
                    if (!slot.equals(refSlot)){
                        TransitionResult tempResult = new TransitionResult(3);
                        result.addHozoObject(refSlot.getRoleHolder());
                        tempResult.setHozoObject(refSlot.getRoleHolder());
                        tempResult.setLabel("*" + ROLE_HOLDER_LABEL);
                        result.addChildResult(tempResult);
                    }
                }
            }
        }
        if (includeSubConcepts && slot.getOntology() != null){
            // Slots from getAllInheritSlotList are scanned through their own child slots only. A
            // new sub result is built for every matching child slot, so one inheriting slot can
            // appear several times.
            List<Slot> subSlotList = slot.getAllInheritSlotList();
            it = subSlotList.iterator();
            while (it.hasNext()){
                Slot subSlot = it.next();
                Iterator<Slot> itit = subSlot.getSlotList().iterator();
                while (itit.hasNext()){
                    Slot tmpSlot = itit.next();
                    if (tmpSlot != null && compareLabels(tmpSlot.getRoleName(), targetRoles)){
                        TransitionResult subResult = new TransitionResult(5);

                        if (subSlot.getRoleHolder().isConceptualization() || subSlot.isOrConstraintConcept() || 
                                hasSlotsWithRoleName(subSlot, targetRoles, includeAllSlots, includeInheritedSlots)){
                            result.addHozoObject(subSlot.getRoleHolder());
                            subResult.setHozoObject(subSlot.getRoleHolder());
                        }
                        else{
                            result.addHozoObject(subSlot.getConstraintConcept());
                            subResult.setHozoObject(subSlot.getConstraintConcept());
                        }

                        subResult.setLabel("*" + SUB_CONCEPT_LABEL);
                        TransitionResult tempResult = new TransitionResult(3);
                        if (tmpSlot.getRoleHolder().isConceptualization() || tmpSlot.isOrConstraintConcept() || 
                                hasSlotsWithRoleName(tmpSlot, targetRoles, includeAllSlots, includeInheritedSlots)){
                            result.addHozoObject(tmpSlot.getRoleHolder());
                            tempResult.setHozoObject(tmpSlot.getRoleHolder());
                        }
                        else{
                            result.addHozoObject(tmpSlot.getConstraintConcept());
                            tempResult.setHozoObject(tmpSlot.getConstraintConcept());
                        }
                        tempResult.setLabel(tmpSlot.getRoleName());
                        subResult.addChildResult(tempResult);
                        result.addChildResult(subResult);
                    }    
                }
            }
        }
        // When this slot's own role name is a target, a starred back-link is added so the chain
        // can continue upward from the slot.
        if (includeRoleChains && slot != null && compareLabels(slot.getRoleName(), targetRoles)){
            TransitionResult tempResult = new TransitionResult(3);
            // A slot-of-slot links back to its parent slot's role holder. Any other slot links
            // back to its dependent concept.
            if (slot.isSlotOfSlot()){
                result.addHozoObject(slot.getParentSlot().getRoleHolder());
                tempResult.setHozoObject(slot.getParentSlot().getRoleHolder());
            }
            else{
                result.addHozoObject(slot.getDependentConcept());
                tempResult.setHozoObject(slot.getDependentConcept());
            }

            // The role name with a "*" prefix distinguishes this upward link from the downward
            // edges labelled by the plain role name.
            tempResult.setLabel("*" + slot.getRoleName());
            result.addChildResult(tempResult);
        }
    }

    /**
     * Returns if has slots with role names.
     * 
     * @param slot target slot.
     * @param targetRoles target roles.
     * @param includeAllSlots if include all slots.
     * @param includeInheritedSlots if include inherited slots.
     * @return true if has slots with role names.
     */
    private static boolean hasSlotsWithRoleName(Slot slot, String[] targetRoles, boolean includeAllSlots, boolean includeInheritedSlots){
        // Example: with includeAllSlots false and includeInheritedSlots true, only inherited child
        // slots count, so an own child slot with a target role returns false. With both flags
        // false the result is always false.
        List<Slot> slotList = slot.getSlotList();
        List<Slot> chiSlotList = slotList;
        if (includeInheritedSlots){
            chiSlotList = slot.getAllSlotList();
        }
        Iterator<Slot> it = chiSlotList.iterator();
        while (it.hasNext()){
            Slot tmpSlot = it.next();
            // The slot itself never counts, even if it appears in its own list.
            if ((includeAllSlots || (includeInheritedSlots && !slotList.contains(tmpSlot))) && 
                    tmpSlot != null && !tmpSlot.equals(slot) && compareLabels(tmpSlot.getRoleName(), targetRoles)){
                        return true;
            }    
        }
        return false;
    }

    /**
     * Returns roles concept chain on label.
     * 
     * @param ontology target Ontology.
     * @param label target node label.
     * @param targetRoles target roles.
     * @param exceptConcepts except concepts.
     * @param includeAllSlots if include all slots.
     * @param includeRoleChains if include role chains.
     * @param includeConstraintConcepts if include constraint concepts.
     * @param includeDependentSlots if include dependent slots.
     * @param includeSubConcepts if include sub concepts.
     * @param includeInheritedSlots if include inherited slots.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of role concept chain on label.
     */
    public static TransitionReport getRoleConceptChainByNamesByLabel(Ontology ontology, String label, String[] targetRoles, 
            String[] exceptConcepts, boolean includeAllSlots, boolean includeRoleChains, boolean includeConstraintConcepts, boolean includeDependentSlots,
            boolean includeSubConcepts, boolean includeInheritedSlots, boolean ifSearchChildNodes){
        TransitionReport report = new TransitionReport();
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            if (concept != null){
                if (ifSearchChildNodes){
                    // Progress goes to standard output only when ifSearchChildNodes is true. The
                    // loop below prints one ";" per pass and a final ":" with a line break.
                    System.out.print("...checking Role Chain: ");
                }
                // A role holder becomes its own root. The concept builder roots role holders at
                // their dependent slot, so the slot root's children are moved under a new root for
                // the role holder itself.
                if (concept instanceof RoleHolder){
                    TransitionResult tmpResult = new TransitionResult(5);
                    tmpResult.setHozoObject(concept);
                    TransitionReport subReport = getRoleConceptChainByNames(concept, targetRoles, exceptConcepts,
                            includeAllSlots, includeRoleChains, includeConstraintConcepts, includeDependentSlots, includeSubConcepts, includeInheritedSlots);
                    if (subReport.getResultCount() > 0){
                        // getResult() is the dependent-slot root from the slot overload. When the
                        // role holder has no dependent slot the sub-report is empty, and the
                        // returned root has no children.
                        List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                        for (int i = 0; i < subResults.size(); i++){
                            TransitionResult chiSubResult = subResults.get(i);
                            tmpResult.addChildResult(chiSubResult);
                        }
                    }
                    report.addResult(tmpResult);
                }
                else{
                    // Role concepts take this path, so their report is rooted at their dependent
                    // slot rather than at the role concept. Plain concepts are rooted at
                    // themselves.
                    report = getRoleConceptChainByNames(concept, targetRoles, exceptConcepts, includeAllSlots, includeRoleChains, includeConstraintConcepts,
                            includeDependentSlots, includeSubConcepts, includeInheritedSlots);
                }
                // The do-while always runs at least one expansion pass, and count equals the
                // number of passes done so far. canTransitReport stops after a pass that leaves 0
                // or at least 2000 leaves, or once count exceeds 100. That makes at most 101
                // passes.
                if (ifSearchChildNodes){
                    int count = 0;
                    // Each pass mutates and returns the same report object, so the reassignment
                    // does not change which object the loop works on.
                    do{
                        report = getRoleConceptChainByNamesInReport(ontology, report, targetRoles, exceptConcepts, includeAllSlots, includeRoleChains, includeConstraintConcepts,
                                includeDependentSlots, includeSubConcepts, includeInheritedSlots);
                        count++;
                        System.out.print(";");
                    }while (canTransitReport(report, count));
                    System.out.println(":");
                }
            }
        }
        return report;
    }

    /**
     * Returns if can transit report.
     * 
     * @param report ReasonerReport to transit.
     * @param count count to transit.
     * @return true if can transit report.
     */
    private static boolean canTransitReport(TransitionReport report, int count){
        // The leaf count is checked only after a pass, so a single pass can grow the tree well
        // past MAXIMUM_RESULTS before the loop stops. For example, 1999 leaves at count 100
        // continue, 2000 leaves stop at any count, and 5 leaves at count 101 stop.
        List<TransitionResult> leafResults = report.getLeafResults(true);
        if (leafResults.size() > 0 && leafResults.size() < MAXIMUM_RESULTS){
            if (count > MAXIMUM_TRANSITION){
                return false;
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Returns roles concept chain on report.
     * 
     * @param ontology target Ontology.
     * @param report target TransitionReport.
     * @param targetRoles target roles.
     * @param exceptConcepts except concepts.
     * @param includeAllSlots if include all slots.
     * @param includeRoleChains if include role chains.
     * @param includeConstraintConcepts if include constraint concepts.
     * @param includeDependentSlots if include dependent slots.
     * @param includeSubConcepts if include sub concepts.
     * @param includeInheritedSlots if include inherited slots.
     * @return TransitionReport of roles concept chain on report.
     */
    public static TransitionReport getRoleConceptChainByNamesInReport(Ontology ontology, TransitionReport report, String[] targetRoles, 
            String[] exceptConcepts, boolean includeAllSlots, boolean includeRoleChains, boolean includeConstraintConcepts,
            boolean includeDependentSlots, boolean includeSubConcepts, boolean includeInheritedSlots){
        TransitionReport tmpReport = report;
        if (ontology != null && tmpReport != null){
            // The leaf list is taken once before the loop. The same report object is mutated and
            // returned, and a null report or ontology returns the argument unchanged.
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getRoleConceptChainByNamesInResult(ontology, tmpResult, targetRoles, 
                        exceptConcepts, includeAllSlots, includeRoleChains, includeConstraintConcepts,
                        includeDependentSlots, includeSubConcepts, includeInheritedSlots);
            }
        }
        return tmpReport;
    }

    /**
     * Returns roles concept chain on result.
     * 
     * @param ontology target Ontology.
     * @param result target ReasonerResult.
     * @param targetRoles target roles.
     * @param exceptConcepts except concepts.
     * @param includeAllSlots if include all slots.
     * @param includeRoleChains if include role chains.
     * @param includeConstraintConcepts if include constraint concepts.
     * @param includeDependentSlots if include dependent slots.
     * @param includeSubConcepts if include sub concepts.
     * @param includeInheritedSlots if include inherited slots.
     * @return ReasonerResult of roles concept chain on result.
     */
    protected static ReasonerResult getRoleConceptChainByNamesInResult(Ontology ontology, ReasonerResult result, String[] targetRoles, 
            String[] exceptConcepts, boolean includeAllSlots, boolean includeRoleChains, boolean includeConstraintConcepts,
            boolean includeDependentSlots, boolean includeSubConcepts, boolean includeInheritedSlots){
        ReasonerResult tmpResult = result;
        if (ontology != null && tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            // Slot leaves are expanded through their role concept. Concept leaves are expanded as
            // they are, and any other object is left as it is.
            if (hobj != null && (hobj instanceof Concept || hobj instanceof Slot)){
                Concept con = null;
                if (hobj instanceof Slot){
                    con = ((Slot)hobj).getRoleConcept();
                }
                else{
                    con = (Concept)hobj;
                }
                TransitionReport subReport = getRoleConceptChainByNames(con, targetRoles, exceptConcepts,
                        includeAllSlots, includeRoleChains, includeConstraintConcepts, includeDependentSlots, includeSubConcepts, includeInheritedSlots);
                if (subReport != null && subReport.getResultCount() > 0){
                    // Only the sub-report root's children move under this leaf; the root itself is
                    // dropped, so the leaf's object does not appear twice in a row.
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        ((TransitionResult)tmpResult).addChildResult(chiSubResult);
                    }
                }
                else{
                    ((TransitionResult)tmpResult).canTransit(false);
                }
            }
        }
        ((TransitionResult)tmpResult).updateIndex();
        return tmpResult;
    }

    /**
     * Returns roles concept chain on label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param targetRoles target roles.
     * @param exceptConcepts except concepts.
     * @param includeAllSlots if include all slots.
     * @param includeRoleChains if include role chains.
     * @param includeConstraintConcepts if include constraint concepts.
     * @param includeDependentSlots if include dependent slots.
     * @param includeSubConcepts if include sub concepts.
     * @param includeInheritedSlots if include inherited slots.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of roles concept chain on label.
     */
    public TransitionReport getRoleConceptChainByNamesByLabel(String ontologyLabel, String label, String[] targetRoles, 
            String[] exceptConcepts, boolean includeAllSlots, boolean includeRoleChains, boolean includeConstraintConcepts, 
            boolean includeDependentSlots, boolean includeSubConcepts, boolean includeInheritedSlots, boolean ifSearchChildNodes){
        // An empty label returns null. A non-empty ontologyLabel searches only the first bound
        // ontology with that label. An empty ontologyLabel searches every bound ontology in bind
        // order.
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getRoleConceptChainByNamesByLabel(ontology, label, targetRoles, exceptConcepts, 
                            includeAllSlots, includeRoleChains, includeConstraintConcepts, includeDependentSlots, includeSubConcepts, includeInheritedSlots, ifSearchChildNodes);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getRoleConceptChainByNamesByLabel(tmpOntology, label, targetRoles, exceptConcepts, 
                                includeAllSlots, includeRoleChains, includeConstraintConcepts, includeDependentSlots, includeSubConcepts, includeInheritedSlots, ifSearchChildNodes);
                        // The static overload never returns null, so only emptiness is checked
                        // here.
                        if (!tmpReport.isEmpty()){
                            if (report != null){
                                // The first non-empty report becomes the accumulator and gets
                                // every later ontology's results. The result is null when no
                                // ontology produced any.
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns if node on labels has super-sub class relation.
     * 
     * @param ontology target Ontology.
     * @param firstLabel label of first node.
     * @param secondLabel label of second node.
     * @return TransitionReport of check result of super-sub class relation.
     */
    public static TransitionReport isSuperConceptByLabel(Ontology ontology, String firstLabel, String secondLabel){
        TransitionReport report = null;
        // Null is returned when either label is missing or does not resolve in this ontology, as
        // distinct from a report holding a result.
        if (ontology != null && firstLabel != null && secondLabel != null){
            Concept firstConcept = getConceptByLabel(ontology, firstLabel);
            Concept secondConcept = getConceptByLabel(ontology, secondLabel);
            if (firstConcept != null && secondConcept != null){
                report = isSuperConcept(firstConcept, secondConcept);
            }
        }
        return report;
    }

    /**
     * Returns if node on first concept is sub class of node on second concept.
     * 
     * @param firstConcept first concept.
     * @param secondConcept second concept.
     * @return TransitionReport of check result of super-sub class relation.
     */
    private static TransitionReport isSuperConcept(Concept firstConcept, Concept secondConcept){
        TransitionReport report = new TransitionReport();
        if (firstConcept != null && secondConcept != null){
            // The answer is stored as a plain object, and this result carries no HozoObject.
            TransitionResult result = new TransitionResult(0);
            // The second concept's isAncestorConcept is asked about the first. isSubConcept asks
            // in the opposite order, so swapping the arguments swaps the two checks.
            result.setObject(secondConcept.isAncestorConcept(firstConcept));
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns if node on first label is sub class of node on second label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param firstLabel first label name.
     * @param secondLabel second label name.
     * @return TransitionReport of check result of super-sub class relation.
     */
    public TransitionReport isSuperConceptByLabel(String ontologyLabel, String firstLabel, String secondLabel){
        TransitionReport report = null;
        if (firstLabel != null && firstLabel.length() > 0
                && secondLabel != null && secondLabel.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = isSuperConceptByLabel(ontology, firstLabel, secondLabel);
                }
            }
            else {
                // With no ontology label, every bound ontology where both labels resolve
                // contributes its own result, so the merged report can hold several answers.
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        ReasonerReport tmpReport = isSuperConceptByLabel(tmpOntology, firstLabel, secondLabel);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = (TransitionReport)tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns if node on labels has super-sub class relation.
     * 
     * @param ontology target Ontology.
     * @param firstLabel label of first node.
     * @param secondLabel label of second node.
     * @return TransitionReport of check result of super-sub class relation.
     */
    public static TransitionReport isSubConceptByLabel(Ontology ontology, String firstLabel, String secondLabel){
        TransitionReport report = null;
        if (ontology != null && firstLabel != null && secondLabel != null){
            Concept firstConcept = getConceptByLabel(ontology, firstLabel);
            Concept secondConcept = getConceptByLabel(ontology, secondLabel);
            if (firstConcept != null && secondConcept != null){
                report = isSubConcept(firstConcept, secondConcept);
            }
        }
        return report;
    }

    /**
     * Returns if node on first concept is super class of node on second concept.
     * 
     * @param firstConcept first concept.
     * @param secondConcept second concept.
     * @return TransitionReport of check result of super-sub class relation.
     */
    private static TransitionReport isSubConcept(Concept firstConcept, Concept secondConcept){
        TransitionReport report = new TransitionReport();
        if (firstConcept != null && secondConcept != null){
            TransitionResult result = new TransitionResult(0);
            // This is the reverse of isSuperConcept: the first concept's isAncestorConcept is
            // asked about the second.
            result.setObject(firstConcept.isAncestorConcept(secondConcept));
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns if node on first label is super class of node on second label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param firstLabel first label name.
     * @param secondLabel second label name.
     * @return TransitionReport of check result of super-sub class relation.
     */
    public TransitionReport isSubConceptByLabel(String ontologyLabel, String firstLabel, String secondLabel){
        TransitionReport report = null;
        if (firstLabel != null && firstLabel.length() > 0
                && secondLabel != null && secondLabel.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = isSubConceptByLabel(ontology, firstLabel, secondLabel);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        ReasonerReport tmpReport = isSubConceptByLabel(tmpOntology, firstLabel, secondLabel);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = (TransitionReport)tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns super concept list on concept.
     * 
     * @param concept target Concept.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of super concept list on concept.
     */
    private static TransitionReport getSuperConcepts(Concept concept, boolean ifSearchChildNodes){
        TransitionReport report = new TransitionReport();
        if (concept != null){
            // getAncestorConceptList is called with false.
            List<Concept> ansConList = concept.getAncestorConceptList(false);
            Iterator<Concept> it = ansConList.iterator();
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(concept);
            // With ifSearchChildNodes, the ancestors form one nested chain instead of siblings.
            // The root's object list still holds all of them.
            if (ifSearchChildNodes){
                TransitionResult currentResult = result;
                while (it.hasNext()){
                    Concept ansCon = it.next();
                    if (ansCon != null){
                        result.addHozoObject(ansCon);
                        TransitionResult tempResult = new TransitionResult(3);
                        tempResult.setHozoObject(ansCon);
                        tempResult.setLabel(SUPER_CONCEPT_LABEL);
                        currentResult.addChildResult(tempResult);
                        // currentResult moves down after each ancestor, so the list order becomes
                        // the depth order. A null entry is skipped without breaking the chain.
                        currentResult = tempResult;
                    }
                }
            }
            else{
                // Without ifSearchChildNodes only the first ancestor in the list is used. An empty
                // list leaves the root without children.
                if (ansConList.size() > 0){
                    Concept ansCon = ansConList.get(0);
                    if (ansCon != null){
                        result.addHozoObject(ansCon);
                        TransitionResult tempResult = new TransitionResult(3);
                        tempResult.setHozoObject(ansCon);
                        tempResult.setLabel(SUPER_CONCEPT_LABEL);
                        result.addChildResult(tempResult);
                    }
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns super concept list on label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of super concept list on label.
     */
    public static TransitionReport getSuperConceptsByLabel(Ontology ontology, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            if (concept != null){
                report = getSuperConcepts(concept, ifSearchChildNodes);
            }
        }
        return report;
    }

    /**
     * Returns super concept list on report.
     * 
     * @param report target ReasonerReport.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of super concept list on report.
     */
    public static TransitionReport getSuperConceptsInReport(TransitionReport report, boolean ifSearchChildNodes){
        TransitionReport tmpReport = report;
        if (tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getSuperConceptsInResult(tmpResult, ifSearchChildNodes);
            }
        }
        return tmpReport;
    }

    /**
     * Returns super concept list on result.
     * 
     * @param result target ReasonerResult.
     * @param ifSearchChildNodes if search child nodes.
     * @return ReasonerResult of super concept list on result.
     */
    protected static ReasonerResult getSuperConceptsInResult(ReasonerResult result, boolean ifSearchChildNodes){
        ReasonerResult tmpResult = result;
        if (tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof Concept){
                TransitionReport subReport = getSuperConcepts((Concept)hobj, ifSearchChildNodes);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    if (subResults.size() > 0){
                        // Only the first child is attached. With ifSearchChildNodes that child
                        // carries the whole nested ancestor chain, and without it there is only
                        // one child, so nothing is lost.
                        TransitionResult subResult = subResults.get(0);
                        if (subResult != null){
                            ((TransitionResult)tmpResult).addChildResult(subResult);
                        }
                    }
                }
            }
        }
        ((TransitionResult)tmpResult).updateIndex();
        return tmpResult;
    }

    /**
     * Returns super concept list on label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of super concept list on label.
     */
    public TransitionReport getSuperConceptsByLabel(String ontologyLabel, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getSuperConceptsByLabel(ontology, label, ifSearchChildNodes);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getSuperConceptsByLabel(tmpOntology, label, ifSearchChildNodes);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns sub concept list on concept.
     * 
     * @param concept target Concept.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of sub concept list on concept.
     */
    private static TransitionReport getSubConcepts(Concept concept, boolean ifSearchChildNodes){
        TransitionReport report = new TransitionReport();
        if (concept != null){
            // Only direct lower concepts are children of the root. Deeper levels come from the
            // recursive overload.
            List<Concept> desConList = concept.getLowerConcepts();
            Iterator<Concept> it = desConList.iterator();
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(concept);
            while (it.hasNext()){
                Concept desCon = it.next();
                if (desCon != null){
                    result.addHozoObject(desCon);
                    TransitionResult tempResult = new TransitionResult(3);
                    tempResult.setHozoObject(desCon);
                    tempResult.setLabel(SUB_CONCEPT_LABEL);
                    result.addChildResult(tempResult);
                    if (ifSearchChildNodes){
                        // The recursive overload records every descendant on the root's object
                        // list as well as in the tree.
                        getSubConcepts(result, tempResult, desCon);
                    }
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns sub concept list on result with concept.
     * 
     * @param rootResult root TransitionResult.
     * @param result parent TransitionResult.
     * @param concept target Concept.
     */
    private static void getSubConcepts(TransitionResult rootResult, TransitionResult result, Concept concept){
        // There is no visited set, so recursion ends only where getLowerConcepts is empty. A
        // concept listed under several parents appears once under each of them.
        if (result != null && concept != null){
            List<Concept> desConList = concept.getLowerConcepts();
            Iterator<Concept> it = desConList.iterator();
            while (it.hasNext()){
                Concept desCon = it.next();
                if (desCon != null){
                    rootResult.addHozoObject(desCon);
                    TransitionResult tempResult = new TransitionResult(3);
                    tempResult.setHozoObject(desCon);
                    tempResult.setLabel(SUB_CONCEPT_LABEL);
                    result.addChildResult(tempResult);
                    getSubConcepts(rootResult, tempResult, desCon);
                }
            }
        }
    }

    /**
     * Returns sub concept list on label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of sub concept list on label.
     */
    public static TransitionReport getSubConceptsByLabel(Ontology ontology, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            if (concept != null){
                report = getSubConcepts(concept, ifSearchChildNodes);
            }
        }
        return report;
    }

    /**
     * Returns sub concept list on report.
     * 
     * @param ontology target Ontology.
     * @param report target ReasonerReport.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of sub concept list on report.
     */
    public static TransitionReport getSubConceptsInReport(Ontology ontology, TransitionReport report, boolean ifSearchChildNodes){
        TransitionReport tmpReport = report;
        if (ontology != null && tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getSubConceptsInResult(ontology, tmpResult, ifSearchChildNodes);
            }
        }
        return tmpReport;
    }

    /**
     * Returns sub concept list on result.
     * 
     * @param ontology target Ontology.
     * @param result target ReasonerResult.
     * @param ifSearchChildNodes if search child nodes.
     * @return ReasonerResult of sub concept list on result.
     */
    protected static ReasonerResult getSubConceptsInResult(Ontology ontology, ReasonerResult result, boolean ifSearchChildNodes){
        ReasonerResult tmpResult = result;
        if (ontology != null && tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof Concept){
                TransitionReport subReport = getSubConcepts((Concept)hobj, ifSearchChildNodes);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    // Unlike getSuperConceptsInResult, every child of the sub-report root is moved
                    // under the leaf.
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        ((TransitionResult)tmpResult).addChildResult(chiSubResult);
                    }
                }
            }
        }
        ((TransitionResult)tmpResult).updateIndex();
        return tmpResult;
    }

    /**
     * Returns sub concept list on label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of sub concept list on label.
     */
    public TransitionReport getSubConceptsByLabel(String ontologyLabel, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getSubConceptsByLabel(ontology, label, ifSearchChildNodes);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getSubConceptsByLabel(tmpOntology, label, ifSearchChildNodes);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns Concept in Ontology with label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @return Concept of in Ontology with label.
     */
    protected static Concept getConceptByLabel(Ontology ontology, String label){
        Concept concept = null;
        if (ontology != null && label != null){
            // A basic concept with this label wins over any other concept with the same label.
            concept = ontology.findBasicConceptByLabel(label);
            if (concept == null){
                concept = ontology.findConceptByLabel(label, RoleHolder.CONCEPT_TYPE);
            }
        }
        return concept;
    }

    /**
     * Returns RoleConcept in Ontology with label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @return RoleConcept of in Ontology with label.
     */
    private static RoleConcept getRoleConceptByLabel(Ontology ontology, String label){
        RoleConcept roleConcept = null;
        if (ontology != null && label != null){
            // The label here is a slot label. The role concept is read from that slot, and null is
            // returned when no slot matches.
            Slot slot = ontology.findSlotByLabel(label);
            if (slot != null){
                roleConcept = slot.getRoleConcept();
            }
        }
        return roleConcept;
    }

    /**
     * Returns Ontology with label.
     * 
     * @param ontologyLabel target label.
     * @return Ontology with label.
     */
    private Ontology getOntologyByLabel(String ontologyLabel){
        Ontology ontology = null;
        if (ontologyLabel != null && ontologyLabel.length() > 0 
                && _ontologyList != null && _ontologyList.size() > 0){
            Iterator it = _ontologyList.iterator();
            while (it.hasNext()){
                Ontology tmpOntology = (Ontology)it.next();
                // The first bound ontology with an equal label wins, so binding order decides
                // between ontologies that share a label.
                if (tmpOntology.getLabel().equals(ontologyLabel)){
                    ontology = tmpOntology;
                    break;
                }
            }
        }
        return ontology;
    }

    /**
     * Returns role concept list on concept.
     * 
     * @param concept target Concept.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @return TransitionReport of role concept list.
     */
    private static TransitionReport getRoleConcepts(Concept concept, String kind, boolean isDetail){
        TransitionReport report = new TransitionReport();
        List<Slot> slotList = null;
        if (concept != null){
            // isDetail selects getAllSlotList, which includes inherited slots, instead of the
            // concept's own getSlotList.
            if (isDetail){
                slotList = concept.getAllSlotList();
            }
            else{
                slotList = concept.getSlotList();
            }
        }
        // A root is added even when no slot matches, so a resolved concept yields a non-empty
        // report. The instance method then merges it like any other report.
        if (slotList != null){
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(concept);
            Iterator<Slot> it = slotList.iterator();
            while (it.hasNext()){
                Slot slot = it.next();
                if (slot != null && checkSlotKind(slot, kind)){
                    RoleConcept roleCon = slot.getRoleConcept();
                    if (roleCon != null){
                        result.addHozoObject(roleCon);
                        TransitionResult tempResult = new TransitionResult(3);
                        tempResult.setHozoObject(roleCon);
                        // The edge label is the slot's kind, not a fixed label.
                        tempResult.setLabel(slot.getSlotKind());
                        result.addChildResult(tempResult);
                    }
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns playable role concept list on concept.
     * 
     * @param concept target Concept.
     * @param playerConcept Concept of player.
     * @param isDetail if detail.
     * @return TransitionReport of playable role concept list.
     */
    private static TransitionReport getPlayableRoleConcepts(Concept concept, Concept playerConcept, boolean isDetail){
        TransitionReport report = new TransitionReport();
        List<Slot> slotList = null;
        if (concept != null){
            if (isDetail){
                slotList = concept.getAllSlotList();
            }
            else{
                slotList = concept.getSlotList();
            }
        }
        if (slotList != null){
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(concept);
            Iterator<Slot> it = slotList.iterator();
            while (it.hasNext()){
                Slot slot = it.next();
                if (slot != null){
                    RoleConcept roleCon = slot.getRoleConcept();
                    Concept constCon = slot.getConstraintConcept();
                    if (roleCon != null && constCon != null && playerConcept != null){
                        // A slot is playable when its constraint concept is the player itself, or
                        // when the constraint concept's isAncestorConcept(player) is true. Slots
                        // without a role concept or a constraint concept are skipped.
                        if (constCon.equals(playerConcept) || constCon.isAncestorConcept(playerConcept) ){
                            result.addHozoObject(roleCon);
                            TransitionResult tempResult = new TransitionResult(3);
                            tempResult.setHozoObject(roleCon);
                            tempResult.setLabel(slot.getSlotKind());
                            result.addChildResult(tempResult);
                        }
                    }
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns if slot is with the kind string.
     * 
     * @param slot target slot.
     * @param kind kind of slot.
     * @return true if slot is with the kind string.
     */
    private static boolean checkSlotKind(Slot slot, String kind){
        boolean isOK = true;
        String slotKind = slot.getSlotKind();
        // Example: kind "p/o" keeps only slots whose kind is exactly "p/o". A null or empty kind
        // keeps every slot, and a slot with a null kind fails any non-empty kind.
        if (kind != null && kind.length() > 0){
            if (!kind.equals(slotKind)){
                isOK = false;
            }
        }
        return isOK;
    }

    /**
     * Returns role concept list on label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @return TransitionReport of role concept list on label.
     */
    public static TransitionReport getRoleConceptsByLabel(Ontology ontology, String label, String kind, boolean isDetail){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            if (concept != null){
                report = getRoleConcepts(concept, kind, isDetail);
            }
        }
        return report;
    }

    /**
     * Returns playable role concept list on label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param playerLabel label of player concept.
     * @param isDetail if detail.
     * @return TransitionReport of playable role concept list.
     */
    public static TransitionReport getPlayableRoleConceptsByLabel(Ontology ontology, String label, String playerLabel, boolean isDetail){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            // A null or unresolved playerLabel gives a null report, the same as an unresolved
            // concept label.
            Concept playerConcept = getConceptByLabel(ontology, playerLabel);
            if (concept != null && playerConcept != null){
                report = getPlayableRoleConcepts(concept, playerConcept, isDetail);
            }
        }
        return report;
    }

    /**
     * Returns role concept list on report.
     * 
     * @param report target TransitionReport.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @return TransitionReport of role concept list on report.
     */
    public static TransitionReport getRoleConceptsInReport(TransitionReport report, String kind, boolean isDetail){
        TransitionReport tmpReport = report;
        if (tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getRoleConceptsInResult(tmpResult, kind, isDetail);
            }
        }
        return report;
    }

    /**
     * Returns playable role concept list on report.
     * 
     * @param report target ReasonerReport.
     * @param playerLabel label of player concept.
     * @param isDetail if detail.
     * @return TransitionReport of playable role concept list.
     */
    public static TransitionReport getPlayableRoleConceptsInReport(TransitionReport report, String playerLabel, boolean isDetail){
        TransitionReport tmpReport = report;
        if (tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getPlayableRoleConceptsInResult(tmpResult, playerLabel, isDetail);
            }
        }
        return report;
    }

    /**
     * Returns role concept list on result.
     * 
     * @param result target ReasonerResult.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @return ReasonerResult of role concept list on result.
     */
    protected static ReasonerResult getRoleConceptsInResult(ReasonerResult result, String kind, boolean isDetail){
        TransitionResult tmpResult = (TransitionResult)result;
        if (tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof Concept){
                TransitionReport subReport = getRoleConcepts((Concept)hobj, kind, isDetail);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        tmpResult.addChildResult(chiSubResult);
                    }
                }
            }
        }
        tmpResult.updateIndex();
        return tmpResult;
    }

    /**
     * Returns playable role concept list on result.
     * 
     * @param result target ReasonerResult.
     * @param playerLabel label of player concept.
     * @param isDetail if detail.
     * @return ReasonerResult of playable role concept list on result.
     */
    protected static ReasonerResult getPlayableRoleConceptsInResult(ReasonerResult result, String playerLabel, boolean isDetail){
        TransitionResult tmpResult = (TransitionResult)result;
        if (tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            // The player label is resolved in the ontology of the leaf's own object, not in a
            // caller-supplied ontology.
            Concept playerConcept = (hobj instanceof HozoOntologyObject)
                    ? getConceptByLabel(((HozoOntologyObject)hobj).getOntology(), playerLabel) : null;
            if (hobj != null && hobj instanceof Concept && playerConcept != null){
                TransitionReport subReport = getPlayableRoleConcepts((Concept)hobj, playerConcept, isDetail);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        tmpResult.addChildResult(chiSubResult);
                    }
                }
            }
        }
        tmpResult.updateIndex();
        return tmpResult;
    }

    /**
     * Returns role concept list on label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @return TransitionReport of role concept list on label.
     */
    public TransitionReport getRoleConceptsByLabel(String ontologyLabel, String label, String kind, boolean isDetail){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getRoleConceptsByLabel(ontology, label, kind, isDetail);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getRoleConceptsByLabel(tmpOntology, label, kind, isDetail);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns playable role concept list on label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param playerLabel label of player concept.
     * @param isDetail if detail.
     * @return TransitionReport of playable role concept list on label.
     */
    public TransitionReport getPlayableRoleConceptsByLabel(String ontologyLabel, String label, String playerLabel, boolean isDetail){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getPlayableRoleConceptsByLabel(ontology, label, playerLabel, isDetail);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getPlayableRoleConceptsByLabel(tmpOntology, label, playerLabel, isDetail);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns constraint concept list on concept.
     * 
     * @param concept target Concept.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of constraint concept list on concept.
     */
    private static TransitionReport getConstraintConcepts(Concept concept, String kind, boolean isDetail, boolean ifSearchChildNodes){
        TransitionReport report = new TransitionReport();
        List<Slot> slotList = null;
        if (concept != null){
            if (isDetail){
                slotList = concept.getAllSlotList();
            }
            else{
                slotList = concept.getSlotList();
            }
        }
        if (slotList != null){
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(concept);
            Iterator<Slot> it = slotList.iterator();
            while (it.hasNext()){
                Slot slot = it.next();
                if (slot != null && checkSlotKind(slot, kind)){
                    RoleConcept roleCon = slot.getRoleConcept();
                    Concept constCon = slot.getConstraintConcept();
                    if (constCon != null){
                        result.addHozoObject(constCon);
                        TransitionResult tempResult = new TransitionResult(3);
                        tempResult.setHozoObject(constCon);
                        // The edge is labelled with the role concept's label, and the child holds
                        // the constraint concept.
                        tempResult.setLabel(roleCon.getLabel());
                        result.addChildResult(tempResult);
                        if (ifSearchChildNodes){
                            // Recursion continues from the slot's role concept, not from its
                            // constraint concept, so deeper levels list constraints of slots
                            // defined on role concepts.
                            getConstraintConcepts(result, tempResult, roleCon,kind, isDetail);
                        }
                    }
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns constraint concept list on rootresult with role concept.
     * 
     * @param rootResult RootResult of TransitionRresult.
     * @param result TransitionResult.
     * @param concept Concept.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     */
    private static void getConstraintConcepts(TransitionResult rootResult, TransitionResult result, Concept concept, String kind, boolean isDetail){
        List<Slot> slotList = null;
        if (concept != null){
            if (isDetail){
                slotList = concept.getAllSlotList();
            }
            else{
                slotList = concept.getSlotList();
            }
        }
        if (slotList != null){
            Iterator<Slot> it = slotList.iterator();
            while (it.hasNext()){
                Slot slot = it.next();
                if (slot != null && checkSlotKind(slot, kind)){
                    RoleConcept roleCon = slot.getRoleConcept();
                    Concept constCon = slot.getConstraintConcept();
                    if (constCon != null){
                        rootResult.addHozoObject(constCon);
                        TransitionResult tempResult = new TransitionResult(3);
                        tempResult.setHozoObject(constCon);
                        tempResult.setLabel(roleCon.getLabel());
                        result.addChildResult(tempResult);
                        // Recursion ends where a role concept has no slot with a constraint concept
                        // of the requested kind, or where the constraint concept already sits in an
                        // ancestor result (a cycle of constraints).
                        if (tempResult.canTransit()){
                            getConstraintConcepts(rootResult, tempResult, roleCon, kind, isDetail);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns constraint concept list on report with kind.
     * 
     * @param report target ReasonerReport.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of constraint concept list in report.
     */
    public static TransitionReport getConstraintConceptsInReport(TransitionReport report, String kind, boolean isDetail, boolean ifSearchChildNodes){
        TransitionReport tmpReport = report;
        if (tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getConstraintConceptsInResult(tmpResult, kind, isDetail, ifSearchChildNodes);
            }
        }
        return report;
    }

    /**
     * Returns constraint concept list in result.
     * 
     * @param result target ReasonerResult.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @param ifSearchChildNodes if search child nodes.
     * @return ReasonerResult of constraint concept list in result .
     */
    protected static ReasonerResult getConstraintConceptsInResult(ReasonerResult result, String kind, boolean isDetail, boolean ifSearchChildNodes){
        TransitionResult tmpResult = (TransitionResult)result;
        if (tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof Concept){
                TransitionReport subReport = getConstraintConcepts((Concept)hobj, kind, isDetail, ifSearchChildNodes);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        tmpResult.addChildResult(chiSubResult);
                    }
                }
            }
        }
        tmpResult.updateIndex();
        return tmpResult;
    }

    /**
     * Returns constraint concept list on label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of constraint concept list on label.
     */
    public static TransitionReport getConstraintConceptsByLabel(Ontology ontology, String label, String kind, boolean isDetail, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            if (concept != null){
                report = getConstraintConcepts(concept, kind, isDetail, ifSearchChildNodes);
            }
        }
        return report;
    }

    /**
     * Returns constraint concept list on label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param kind kind of Slot.
     * @param isDetail if detail.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of constraint concept list on label.
     */
    public TransitionReport getConstraintConceptsByLabel(String ontologyLabel, String label, String kind, boolean isDetail, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getConstraintConceptsByLabel(ontology, label, kind, isDetail, ifSearchChildNodes);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getConstraintConceptsByLabel(tmpOntology, label, kind, isDetail, ifSearchChildNodes);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns role holder list on concept.
     * @param ontology target Ontology.
     * @param concept target Concept.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of role holder list on concept.
     */
    private static TransitionReport getRoleHolders(Ontology ontology, Concept concept, boolean ifSearchChildNodes){
        TransitionReport report = new TransitionReport();
        if (ontology != null && concept != null){
            List<Concept> roleHolderList = ontology.getRoleHolderList(concept);
            Iterator<Concept> it = roleHolderList.iterator();
            TransitionResult result = new TransitionResult(4);
            // The direct role holders are always children; their own role holders are followed
            // only when ifSearchChildNodes is true.
            while (it.hasNext()){
                Concept roleHolder = it.next();
                if (roleHolder != null){
                    result.addHozoObject(roleHolder);
                    TransitionResult tempResult = new TransitionResult(3);
                    tempResult.setHozoObject(roleHolder);
                    // The related object records which concept each role holder was found for,
                    // because the same holder can be reached from several concepts.
                    tempResult.setRelatedHozoObject(concept);
                    tempResult.setLabel(ROLE_HOLDER_LABEL);
                    result.addChildResult(tempResult);
                    if (ifSearchChildNodes){
                        getRoleHolders(result, tempResult, ontology, roleHolder);
                    }
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns role holder list on concept.
     * 
     * @param rootResult RootResult of TransitionResult.
     * @param result TransitionResult.
     * @param ontology target Ontology.
     * @param concept Concept.
     */
    private static void getRoleHolders(TransitionResult rootResult, TransitionResult result, Ontology ontology, Concept concept){
        if (result != null && concept != null){
            List<Concept> roleHolderList = ontology.getRoleHolderList(concept);
            Iterator<Concept> it = roleHolderList.iterator();
            while (it.hasNext()){
                Concept roleHolder = it.next();
                if (roleHolder != null){
                    rootResult.addHozoObject(roleHolder);
                    TransitionResult tempResult = new TransitionResult(3);
                    tempResult.setHozoObject(roleHolder);
                    tempResult.setRelatedHozoObject(concept);
                    tempResult.setLabel(ROLE_HOLDER_LABEL);
                    result.addChildResult(tempResult);
                    // There is no visited set. Recursion ends only where getRoleHolderList returns
                    // no holders.
                    getRoleHolders(rootResult, tempResult, ontology, roleHolder);
                }
            }
        }
    }

    /**
     * Returns role holder list on label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of role holder list on label.
     */
    public static TransitionReport getRoleHoldersByLabel(Ontology ontology, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            if (concept != null){
                report = getRoleHolders(ontology, concept, ifSearchChildNodes);
            }
        }
        return report;
    }

    /**
     * Returns role holder list on report.
     * 
     * @param ontology target Ontology.
     * @param report target ReasonerReport.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of role holder list on report.
     */
    public static TransitionReport getRoleHoldersInReport(Ontology ontology, TransitionReport report, boolean ifSearchChildNodes){
        TransitionReport tmpReport = report;
        if (ontology != null && tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getRoleHoldersInResult(ontology, tmpResult, ifSearchChildNodes);
            }
        }
        return report;
    }

    /**
     * Returns role holder list on result.
     * 
     * @param ontology target Ontology.
     * @param result target ReasonerResult.
     * @param ifSearchChildNodes if search child nodes.
     * @return ReasonerResult of role holder list on result.
     */
    protected static ReasonerResult getRoleHoldersInResult(Ontology ontology, ReasonerResult result, boolean ifSearchChildNodes){
        TransitionResult tmpResult = (TransitionResult)result;
        if (ontology != null && tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof Concept){
                TransitionReport subReport = getRoleHolders(ontology, (Concept)hobj, ifSearchChildNodes);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        tmpResult.addChildResult(chiSubResult);
                    }
                }
            }
        }
        tmpResult.updateIndex();
        return tmpResult;
    }

    /**
     * Returns role holder list on label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of role holder list on label.
     */
    public TransitionReport getRoleHoldersByLabel(String ontologyLabel, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getRoleHoldersByLabel(ontology, label, ifSearchChildNodes);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getRoleHoldersByLabel(tmpOntology, label, ifSearchChildNodes);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns reference concept list on concept.
     * 
     * @param ontology target Ontology.
     * @param concept target Concept.
     * @param includeSub if include sub concept.
     * @return TransitionReport of reference concept list on concept.
     */
    private static TransitionReport getReferenceConcepts(Ontology ontology, Concept concept, boolean includeSub){
        TransitionReport report = new TransitionReport();
        List<Slot> slotList = null;
        if (concept != null){
            // For a role concept, the slots that refer to its dependent slot's role holder are
            // used instead of slots referring to the role concept.
            if (concept instanceof RoleConcept){
                RoleHolder roleHolder = ((RoleConcept)concept).getDependentSlot().getRoleHolder();
                // A role holder with an empty label leaves slotList null, so the report has no
                // root at all.
                if (roleHolder != null && roleHolder.getLabel().length() > 0){
                    // includeSub is passed straight to getDependentSlotList. The ...ByLabel and
                    // ...InResult callers feed it from isDetail.
                    slotList = ontology.getDependentSlotList(roleHolder, includeSub);
                }
            }
            else {
                slotList = ontology.getDependentSlotList(concept, includeSub);
            }
        }
        if (slotList != null){
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(concept);
            Iterator<Slot> it = slotList.iterator();
            while (it.hasNext()){
                Slot slot = it.next();
                if (slot != null){
                    RoleConcept roleCon = slot.getRoleConcept();
                    if (roleCon != null){
                        result.addHozoObject(roleCon);
                        TransitionResult tempResult = new TransitionResult(3);
                        tempResult.setHozoObject(roleCon);
                        // The referring slot is kept as the related object, while the child itself
                        // holds that slot's role concept.
                        tempResult.setRelatedHozoObject(slot);
                        tempResult.setLabel(REFERRING_CONCEPT_LABEL);
                        result.addChildResult(tempResult);
                    }
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns reference concept list on label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param isDetail if detail.
     * @return TransitionReport of reference concept list on label.
     */
    public static TransitionReport getReferenceConceptsByLabel(Ontology ontology, String label, boolean isDetail){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            if (concept != null){
                // isDetail is passed on as includeSub.
                report = getReferenceConcepts(ontology, concept, isDetail);
            }
        }
        return report;
    }

    /**
     * Returns reference concept list in report.
     * 
     * @param ontology target Ontology.
     * @param report target TransitionReport.
     * @param isDetail if detail.
     * @return TransitionReport of reference concept list in report.
     */
    public static TransitionReport getReferenceConceptsInReport(Ontology ontology, TransitionReport report, boolean isDetail){
        TransitionReport tmpReport = report;
        if (ontology != null && tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getReferenceConceptsInResult(ontology, tmpResult, isDetail);
            }
        }
        return report;
    }

    /**
     * Returns reference concept list in result.
     * 
     * @param ontology target Ontology.
     * @param result target ReasonerResult.
     * @param isDetail if detail.
     * @return ReasonerResult of reference concept list in result.
     */
    protected static ReasonerResult getReferenceConceptsInResult(Ontology ontology, ReasonerResult result, boolean isDetail){
        TransitionResult tmpResult = (TransitionResult)result;
        if (ontology != null && tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof Concept){
                TransitionReport subReport = getReferenceConcepts(ontology, (Concept)hobj, isDetail);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        tmpResult.addChildResult(chiSubResult);
                    }
                }
            }
        }
        tmpResult.updateIndex();
        return tmpResult;
    }

    /**
     * Returns reference concept list on label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param isDetail if detail.
     * @return TransitionReport of reference concept list on label.
     */
    public TransitionReport getReferenceConceptsByLabel(String ontologyLabel, String label, boolean isDetail){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getReferenceConceptsByLabel(ontology, label, isDetail);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getReferenceConceptsByLabel(tmpOntology, label, isDetail);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns dependent concept on role concept.
     * 
     * @param roleConcept target RoleConcept.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of dependent concept.
     */
    private static TransitionReport getDependentConcept(RoleConcept roleConcept, boolean ifSearchChildNodes){
        TransitionReport report = new TransitionReport();
        if (roleConcept != null){
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(roleConcept);
            Concept depConcept = roleConcept.getDependentConcept();
            if (depConcept != null){
                result.addHozoObject(depConcept);
                TransitionResult tempResult;
                // With ifSearchChildNodes, a role concept that depends on another role concept is
                // expanded recursively. The nested report's root becomes this child, and recursion
                // ends at the first dependent concept that is not a role concept.
                if (ifSearchChildNodes && depConcept instanceof RoleConcept){
                    tempResult = (TransitionResult)getDependentConcept((RoleConcept)depConcept, ifSearchChildNodes).getResult();
                }
                else{
                    tempResult = new TransitionResult(3);
                    tempResult.setHozoObject(depConcept);
                }
                if (tempResult != null){
                    // The nested root is relabelled here, so every link in the chain carries
                    // "depend-on".
                    tempResult.setLabel(DEPENDENT_CONCEPT_LABEL);
                    result.addChildResult(tempResult);
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns dependent concept in result.
     * 
     * @param result target ReasonerResult.
     * @param ifSearchChildNodes if search child nodes.
     * @return ReasonerResult of dependent concept in result.
     */
    protected static ReasonerResult getDependentConceptInResult(ReasonerResult result, boolean ifSearchChildNodes){
        ReasonerResult tmpResult = result;
        if (tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof RoleConcept){
                TransitionReport subReport = getDependentConcept((RoleConcept)hobj, ifSearchChildNodes);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    // getDependentConcept adds at most one child, so only index 0 is taken.
                    TransitionResult subResult = subResults.get(0);
                    if (subResult != null){
                        ((TransitionResult)tmpResult).addChildResult(subResult);
                    }
                }
            }
        }
        ((TransitionResult)tmpResult).updateIndex();
        return tmpResult;
    }

    /**
     * Returns dependent concept in report.
     * 
     * @param report target TransitionReport.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of dependent concept in report.
     */
    public static TransitionReport getDependentConceptInReport(TransitionReport report, boolean ifSearchChildNodes){
        TransitionReport tmpReport = report;
        if (tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getDependentConceptInResult(tmpResult, ifSearchChildNodes);
            }
        }
        return tmpReport;
    }

    /**
     * Returns dependent concept by label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of dependent concept on label.
     */
    public static TransitionReport getDependentConceptByLabel(Ontology ontology, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (ontology != null && label != null){
            RoleConcept roleConcept = getRoleConceptByLabel(ontology, label);
            if (roleConcept != null){
                report = getDependentConcept(roleConcept, ifSearchChildNodes);
            }
        }
        return report;
    }

    /**
     * Returns dependent concept by label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of dependent concept on label.
     */
    public TransitionReport getDependentConceptByLabel(String ontologyLabel, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getDependentConceptByLabel(ontology, label, ifSearchChildNodes);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getDependentConceptByLabel(tmpOntology, label, ifSearchChildNodes);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns playable concept of role concept.
     * 
     * @param roleConcept target RoleConcept.
     * @return TransitionReport of playable concept.
     */
    private static TransitionReport getPlayableConcept(RoleConcept roleConcept){
        TransitionReport report = new TransitionReport();
        if (roleConcept != null){
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(roleConcept);
            // Up to two children are built: the constraint concept, then the dependent slot's role
            // holder when that holder is a conceptualization.
            Concept constConcept = roleConcept.getConstraintConcept();
            if (constConcept != null){
                result.addHozoObject(constConcept);
                TransitionResult tempResult = new TransitionResult(3);
                tempResult.setHozoObject(constConcept);
                tempResult.setLabel(PLAYABLE_CONCEPT_LABEL);
                result.addChildResult(tempResult);
            }

            RoleHolder roleHolder = roleConcept.getDependentSlot().getRoleHolder();
            if (roleHolder.isConceptualization()){
                result.addHozoObject(roleHolder);
                TransitionResult tempResult = new TransitionResult(3);
                tempResult.setHozoObject(roleHolder);
                tempResult.setLabel(PLAYABLE_CONCEPT_LABEL);
                result.addChildResult(tempResult);
            }

            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns playable concept in result.
     * 
     * @param result target ReasonerResult.
     * @return ReasonerResult of playable concept in result.
     */
    protected static ReasonerResult getPlayableConceptInResult(ReasonerResult result){
        ReasonerResult tmpResult = result;
        if (tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof RoleConcept){
                TransitionReport subReport = getPlayableConcept((RoleConcept)hobj);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    if (subResults.size() > 0){
                        // Only the first child is attached. When a constraint concept exists, the
                        // role-holder child built after it is not carried over to the leaf.
                        TransitionResult subResult = subResults.get(0);
                        if (subResult != null){
                            ((TransitionResult)tmpResult).addChildResult(subResult);
                        }
                    }
                }
            }
        }
        ((TransitionResult)tmpResult).updateIndex();
        return tmpResult;
    }

    /**
     * Returns playable concept in report.
     * 
     * @param report target TransitionReport.
     * @return TransitionReport of playable concept in report.
     */
    public static TransitionReport getPlayableConceptInReport(TransitionReport report){
        TransitionReport tmpReport = report;
        if (tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getPlayableConceptInResult(tmpResult);
            }
        }
        return tmpReport;
    }

    /**
     * Returns playable concept by label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @return TransitionReport of playable concept on label.
     */
    public static TransitionReport getPlayableConceptByLabel(Ontology ontology, String label){
        TransitionReport report = null;
        if (ontology != null && label != null){
            RoleConcept roleConcept = getRoleConceptByLabel(ontology, label);
            if (roleConcept != null){
                report = getPlayableConcept(roleConcept);
            }
        }
        return report;
    }

    /**
     * Returns playable concept by label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @return TransitionReport of playable concept on label.
     */
    public TransitionReport getPlayableConceptByLabel(String ontologyLabel, String label){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getPlayableConceptByLabel(ontology, label);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getPlayableConceptByLabel(tmpOntology, label);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns playing role concept.
     * 
     * @param roleHolder target RoleHolder.
     * @return TransitionReport of playing role concept.
     */
    public static TransitionReport getPlayingRoleConcept(RoleHolder roleHolder){
        TransitionReport report = new TransitionReport();
        if (roleHolder != null){
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(roleHolder);
            Concept roleConcept = roleHolder.getRoleConcept();
            if (roleConcept != null){
                result.addHozoObject(roleConcept);
                TransitionResult tempResult = new TransitionResult(3);
                tempResult.setHozoObject(roleConcept);
                tempResult.setLabel(PLAYING_ROLE_CONCEPT_LABEL);
                result.addChildResult(tempResult);
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns playing role concept in result.
     * 
     * @param result target ReasonerResult.
     * @return ReasonerResult of playing role concept in result.
     */
    protected static ReasonerResult getPlayingRoleConceptInResult(ReasonerResult result){
        ReasonerResult tmpResult = result;
        if (tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof RoleHolder){
                TransitionReport subReport = getPlayingRoleConcept((RoleHolder)hobj);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    // getPlayingRoleConcept adds at most one child, so only index 0 is taken.
                    TransitionResult subResult = subResults.get(0);
                    if (subResult != null){
                        ((TransitionResult)tmpResult).addChildResult(subResult);
                    }
                }
            }
        }
        ((TransitionResult)tmpResult).updateIndex();
        return tmpResult;
    }

    /**
     * Returns playing role concept in report.
     * 
     * @param report target ReasonerReport.
     * @return TransitionReport of playing role concept in report.
     */
    public static TransitionReport getPlayingRoleConceptInReport(TransitionReport report){
        TransitionReport tmpReport = report;
        if (tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                ReasonerResult tmpResult = it.next();
                getPlayingRoleConceptInResult(tmpResult);
            }
        }
        return tmpReport;
    }

    /**
     * Returns playing role concept by label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @return ReasonerReport of playing role concept on label.
     */
    public static TransitionReport getPlayingRoleConceptByLabel(Ontology ontology, String label){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            // Only a role holder has a playing role concept. Any other concept found under this
            // label gives a null report.
            if (concept != null && concept instanceof RoleHolder){
                report = getPlayingRoleConcept((RoleHolder)concept);
            }
        }
        return report;
    }

    /**
     * Returns playing role concept by label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @return ReasonerReport of playing role concept by label.
     */
    public TransitionReport getPlayingRoleConceptByLabel(String ontologyLabel, String label){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getPlayingRoleConceptByLabel(ontology, label);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getPlayingRoleConceptByLabel(tmpOntology, label);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns relevence of two concepts.
     * 
     * @param ontology target Ontology.
     * @param concept_1 first concept.
     * @param concept_2 second concept.
     * @return TransitionReport of relevence of two concepts.
     */
    public static TransitionReport checkRelevanceOfConcepts(Ontology ontology, Concept concept_1, Concept concept_2){
        TransitionReport report = new TransitionReport();
        if (concept_1 != null && concept_2 != null){
            TransitionResult result = new TransitionResult(5);
            result.setHozoObject(concept_1);
            report.addResult(result);
            // At most MAXIMUM_TRANSITION passes run, that is 100, and setMaxTransitionSize does
            // not change this. Each pass expands every leaf from getLeafResults(true), and the
            // loop stops early once that list is empty.
            for (int count = 0; count < MAXIMUM_TRANSITION; count++){
                List<TransitionResult> leafResults = report.getLeafResults(true);
                if (leafResults.size() > 0){
                    Iterator<TransitionResult> it = leafResults.iterator();
                    while (it.hasNext()){
                        TransitionResult tmpResult = it.next();
                        HozoObject hobj = tmpResult.getHozoObject();
                        // Which expansions run depends on the leaf's type, and the call order
                        // decides the order of children under the leaf. Role holders get their
                        // playing role, first super concept, direct sub concepts and referring
                        // role concepts. Every other object gets sub concepts, extended sub
                        // concepts, part-of role concepts and referring role concepts.
                        if (hobj instanceof RoleHolder){
                            tmpResult = (TransitionResult)getPlayingRoleConceptInResult(tmpResult);
                            tmpResult = (TransitionResult)getSuperConceptsInResult(tmpResult, false);
                            tmpResult = (TransitionResult)getSubConceptsInResult(ontology, tmpResult, false);
                            tmpResult = (TransitionResult)getReferenceConceptsInResult(ontology, tmpResult, false);
                        }
                        else{
                            tmpResult = (TransitionResult)getSubConceptsInResult(ontology, tmpResult, false);
                            tmpResult = getExtendedSubConceptsInResult(ontology, tmpResult, false);
                            // Kind "p/o" with isDetail true selects part-of role concepts from
                            // getAllSlotList, which includes inherited slots and not only the
                            // concept's own.
                            tmpResult = (TransitionResult)getRoleConceptsInResult(tmpResult, "p/o", true);
                            tmpResult = (TransitionResult)getReferenceConceptsInResult(ontology, tmpResult, false);
                            // Role concepts additionally get their playable concept, their
                            // dependent concept and every role-concept relation. Basic concepts
                            // additionally get their direct role holders.
                            if (hobj instanceof RoleConcept){
                                tmpResult = (TransitionResult)getPlayableConceptInResult(tmpResult);
                                tmpResult = (TransitionResult)getDependentConceptInResult(tmpResult, false);
                                // "Role Concept Relation" selects every RConceptRelation on the
                                // dependent slot. Part-of and attribute-of relations are excluded
                                // by this label.
                                tmpResult = getRelationalRoleConceptsInResult(ontology, tmpResult, "Role Concept Relation");
                            }
                            else if (hobj instanceof BasicConcept){
                                tmpResult = (TransitionResult)getRoleHoldersInResult(ontology, tmpResult, false);
                            }
                        }
                        // This runs after each single leaf is expanded, not once per pass, and
                        // every call rescans all current leaves. A match is therefore flagged
                        // before the next leaf of the same pass is expanded. The cost per pass
                        // grows with the number of leaves times itself.
                        checkLeafResults(report, concept_2);
                    }
                }
                else{
                    break;
                }
            }
            // The root's index is reset before pruning, whatever the expansion passes changed.
            result.setIndex(0);
            // Pruning runs once, after every pass has finished. Only paths whose nodes report
            // isEnabled() remain, so when nothing was flagged by checkLeafResults the returned
            // report can be empty.
            report = removeErrorResultPath(report);
        }
        return report;
    }

    /**
     * Check leaf results of a TransitionReport.
     * 
     * @param report target TransitionReport.
     * @param concept target Concept.
     */
    private static void checkLeafResults(TransitionReport report, Concept concept){
        List<TransitionResult> leafResults = report.getLeafResults(false);
        if (leafResults.size() > 0){
            Iterator<TransitionResult> it = leafResults.iterator();
            while (it.hasNext()){
                TransitionResult tmpResult = it.next();
                HozoObject hobj = tmpResult.getHozoObject();
                if (hobj != null){
                    // A leaf matches when it equals the target, or when it is a Concept whose
                    // isAncestorConcept(target) is true. Non-Concept objects such as slots can
                    // only match by equality.
                    if (hobj.equals(concept)
                            || (hobj instanceof Concept && ((Concept)hobj).isAncestorConcept(concept))){
                        // setEnabled(true) marks this node for keeping in removeErrorResultPath.
                        // canTransit(false) ends the path here, the same flag the role-chain code
                        // sets on a leaf that expands to nothing.
                        tmpResult.setEnabled(true);
                        tmpResult.canTransit(false);
                    }
                }
            }
        }
    }

    /**
     * Removes error result path in TransitionReport.
     * 
     * @param report target report.
     * @return TransitionReport.
     */
    private static TransitionReport removeErrorResultPath(TransitionReport report){
        TransitionReport tempReport = report;
        List<ReasonerResult> results = report.getResultList();
        if (results.size() > 0){
            // The i-- keeps the loop on the element that slid into the removed position. This
            // works only because getResultList returns the same list that removeResult shrinks. If
            // it returned a copy, the same disabled element would be visited again on every step
            // and the loop would never end.
            for (int i = 0; i < results.size(); i++){
                TransitionResult tmpResult = (TransitionResult)results.get(i);
                if (tmpResult != null && tmpResult.isEnabled()){
                    // A disabled node is removed together with its whole subtree, without looking
                    // below it. A match deep in the tree therefore survives only if every node on
                    // its path reports isEnabled().
                    removeErrorResultPath(tmpResult);
                }
                else{
                    report.removeResult(tmpResult);
                    i--;
                }
            }
        }
        return tempReport;
    }

    /**
     * Removes error result path in TransitionResult.
     * 
     * @param result target result.
     */
    private static void removeErrorResultPath(TransitionResult result){
        List<TransitionResult> childResults = result.getChildResultList();
        if (childResults.size() > 0){
            // Same rule as the report-level loop. The i-- relies on getChildResultList returning
            // the list that removeChildResult shrinks; with a copy the same index would be
            // revisited forever.
            for (int i = 0; i < childResults.size(); i++){
                TransitionResult tmpResult = childResults.get(i);
                if (tmpResult != null && tmpResult.isEnabled()){
                    removeErrorResultPath(tmpResult);
                }
                else{
                    result.removeChildResult(tmpResult);
                    i--;
                }
            }
        }
    }

    /**
     * Returns relevence of two nodes by label.
     * 
     * @param ontology target Ontology.
     * @param firstLabel label of first node.
     * @param secondLabel label of second node.
     * @return ReasonerReport of relevence of two nodes by label.
     */
    public static TransitionReport checkRelevanceOfConceptsByLabel(Ontology ontology, String firstLabel, String secondLabel){
        TransitionReport report = null;
        if (ontology != null && firstLabel != null && secondLabel != null){
            // Both labels must resolve in the same ontology, or the result is null.
            Concept firstConcept = getConceptByLabel(ontology, firstLabel);
            Concept secondConcept = getConceptByLabel(ontology, secondLabel);
            if (firstConcept != null && secondConcept != null){
                report = checkRelevanceOfConcepts(ontology, firstConcept, secondConcept);
            }
        }
        return report;
    }

    /**
     * Returns relevence of two nodes by label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param firstLabel label of first node.
     * @param secondLabel label of second node.
     * @return ReasonerReport of relevence of two nodes.
     */
    public TransitionReport checkRelevanceOfConceptsByLabel(String ontologyLabel, String firstLabel, String secondLabel){
        TransitionReport report = null;
        if (firstLabel != null && firstLabel.length() > 0 && secondLabel != null && secondLabel.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = checkRelevanceOfConceptsByLabel(ontology, firstLabel, secondLabel);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        // With no ontology label, each bound ontology where both labels resolve
                        // runs its own search, and the non-empty results are merged into the
                        // first.
                        TransitionReport tmpReport = checkRelevanceOfConceptsByLabel(tmpOntology, firstLabel, secondLabel);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns extended super concept list on concept.
     * 
     * @param concept target Concept.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of extended super concept list on concept.
     */
    private static TransitionReport getExtendedSuperConcepts(Concept concept, boolean ifSearchChildNodes){
        TransitionReport report = new TransitionReport();
        if (concept != null){
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(concept);
            // The first level lists only extended upper concepts. The recursive overload also adds
            // the ordinary upper concept on deeper levels.
            Iterator<Concept> it = concept.getExtendedUpperConcepts().iterator();
            while (it.hasNext()){
                Concept desCon = it.next();
                if (desCon != null){
                    result.addHozoObject(desCon);
                    TransitionResult tempResult = new TransitionResult(3);
                    tempResult.setHozoObject(desCon);
                    tempResult.setLabel(EXTENDED_SUPER_CONCEPT_LABEL);
                    result.addChildResult(tempResult);
                    if (ifSearchChildNodes){
                        getExtendedSuperConcepts(result, tempResult, desCon);
                    }
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns extended super concept list on concept, and sets the concept list to a TransitionResult.
     * 
     * @param rootResult RootResult of TransitionResult.
     * @param result target TransitionResult.
     * @param concept target Concept.
     */
    private static void getExtendedSuperConcepts(TransitionResult rootResult, TransitionResult result, Concept concept){
        if (result != null && concept != null){
            // The extended list is copied before the upper concept is inserted at index 0, so the
            // list returned by getExtendedUpperConcepts is not changed. A null upper concept, as
            // at a top concept, is skipped by the null check below.
            List<Concept> ansConList = new ArrayList<Concept>(concept.getExtendedUpperConcepts());
            ansConList.add(0, concept.getUpperConcept());
            Iterator<Concept> it = ansConList.iterator();
            while (it.hasNext()){
                Concept ansCon = it.next();
                if (ansCon != null){
                    rootResult.addHozoObject(ansCon);
                    TransitionResult tempResult = new TransitionResult(3);
                    tempResult.setHozoObject(ansCon);
                    tempResult.setLabel(EXTENDED_SUPER_CONCEPT_LABEL);
                    result.addChildResult(tempResult);
                    // There is no visited set. Recursion ends only at concepts with no upper
                    // concept and no extended upper concepts.
                    getExtendedSuperConcepts(rootResult, tempResult, ansCon);
                }
            }
        }
    }

    /**
     * Returns extended super concept list by label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of extended super concept list on label.
     */
    public static TransitionReport getExtendedSuperConceptsByLabel(Ontology ontology, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            if (concept != null){
                report = getExtendedSuperConcepts(concept, ifSearchChildNodes);
            }
        }
        return report;
    }

    /**
     * Returns extended super concept list in report.
     * 
     * @param ontology target Ontology.
     * @param report target TransitionReport.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of extended super concept list on report.
     */
    public static TransitionReport getExtendedSuperConceptsInReport(Ontology ontology, TransitionReport report, boolean ifSearchChildNodes){
        TransitionReport tmpReport = report;
        if (ontology != null && tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                TransitionResult tmpResult = it.next();
                getExtendedSuperConceptsInResult(ontology, tmpResult, ifSearchChildNodes);
            }
        }
        return tmpReport;
    }

    /**
     * Returns extended super concept list on result.
     * 
     * @param ontology target Ontology.
     * @param result target ReasonerResult.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionResult of extended super concept list on result.
     */
    protected static TransitionResult getExtendedSuperConceptsInResult(Ontology ontology, TransitionResult result, boolean ifSearchChildNodes){
        TransitionResult tmpResult = result;
        if (ontology != null && tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof Concept){
                ReasonerReport subReport = getExtendedSuperConcepts((Concept)hobj, ifSearchChildNodes);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        tmpResult.addChildResult(chiSubResult);
                    }
                }
            }
        }
        tmpResult.updateIndex();
        return tmpResult;
    }

    /**
     * Returns extended super concept list by label.
     * 
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param ifSearchChildNodes if search child nodes.
     * @return ReasonerReport of extended super concept list on label.
     */
    public ReasonerReport getExtendedSuperConceptsByLabel(String ontologyLabel, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getExtendedSuperConceptsByLabel(ontology, label, ifSearchChildNodes);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        ReasonerReport tmpReport = getExtendedSuperConceptsByLabel(tmpOntology, label, ifSearchChildNodes);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = (TransitionReport)tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns extended sub concept list on concept.
     * 
     * @param concept target Concept.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of extended sub concept list on concept.
     */
    private static TransitionReport getExtendedSubConcepts(Concept concept, boolean ifSearchChildNodes){
        TransitionReport report = new TransitionReport();
        if (concept != null){
            List<Concept> desConList = concept.getExtendedLowerConcepts();
            Iterator<Concept> it = desConList.iterator();
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(concept);
            while (it.hasNext()){
                Concept desCon = it.next();
                if (desCon != null){
                    result.addHozoObject(desCon);
                    TransitionResult tempResult = new TransitionResult(3);
                    tempResult.setHozoObject(desCon);
                    tempResult.setLabel(EXTENDED_SUB_CONCEPT_LABEL);
                    result.addChildResult(tempResult);
                    if (ifSearchChildNodes){
                        getExtendedSubConcepts(result, tempResult, desCon);
                    }
                }
            }
            result.setIndex(0);
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns extended sub concept list on concept, and sets the concept list to a TransitionResult.
     * 
     * @param rootResult RootResult of TransitionResult.
     * @param result target TransitionResult.
     * @param concept target Concept.
     */
    private static void getExtendedSubConcepts(TransitionResult rootResult, TransitionResult result, Concept concept){
        if (result != null && concept != null){
            List<Concept> desConList = new ArrayList<Concept>(concept.getExtendedLowerConcepts());
            // On deeper levels the ordinary lower concepts come first, followed by the extended
            // ones. The first level lists only extended lower concepts.
            desConList.addAll(0, concept.getLowerConcepts());
            Iterator<Concept> it = desConList.iterator();
            while (it.hasNext()){
                Concept desCon = it.next();
                if (desCon != null){
                    rootResult.addHozoObject(desCon);
                    TransitionResult tempResult = new TransitionResult(3);
                    tempResult.setHozoObject(desCon);
                    tempResult.setLabel(EXTENDED_SUB_CONCEPT_LABEL);
                    result.addChildResult(tempResult);
                    // Recursion ends only at concepts with neither lower nor extended lower
                    // concepts.
                    getExtendedSubConcepts(rootResult, tempResult, desCon);
                }
            }
        }
    }

    /**
     * Returns extended sub concept list by label.
     * 
     * @param ontology target Ontology.
     * @param label target label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of extended sub concept list on label.
     */
    public static TransitionReport getExtendedSubConceptsByLabel(Ontology ontology, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (ontology != null && label != null){
            Concept concept = getConceptByLabel(ontology, label);
            if (concept != null){
                report = getExtendedSubConcepts(concept, ifSearchChildNodes);
            }
        }
        return report;
    }

    /**
     * Returns extended sub concept list on report, and sets the concept list to a TransitionReport.
     * 
     * @param ontology target Ontology.
     * @param report target TransitionReport.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of extended sub concept list on report.
     */
    public static TransitionReport getExtendedSubConceptsInReport(Ontology ontology, TransitionReport report, boolean ifSearchChildNodes){
        TransitionReport tmpReport = report;
        if (ontology != null && tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                TransitionResult tmpResult = it.next();
                getExtendedSubConceptsInResult(ontology, tmpResult, ifSearchChildNodes);
            }
        }
        return tmpReport;
    }

    /**
     * Returns extended sub concept list on result.
     * 
     * @param ontology target Ontology.
     * @param result target ReasonerResult.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionResult of extended sub concept list on result.
     */
    protected static TransitionResult getExtendedSubConceptsInResult(Ontology ontology, TransitionResult result, boolean ifSearchChildNodes){
        TransitionResult tmpResult = result;
        if (ontology != null && tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof Concept){
                ReasonerReport subReport = getExtendedSubConcepts((Concept)hobj, ifSearchChildNodes);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        tmpResult.addChildResult(chiSubResult);
                    }
                }
            }
        }
        tmpResult.updateIndex();
        return tmpResult;
    }

    /**
     * Returns extended sub concept list by label.
     *
     * @param ontologyLabel target Ontology label.
     * @param label target node label.
     * @param ifSearchChildNodes if search child nodes.
     * @return TransitionReport of extended sub concept list on label.
     */
    public TransitionReport getExtendedSubConceptsByLabel(String ontologyLabel, String label, boolean ifSearchChildNodes){
        TransitionReport report = null;
        if (label != null && label.length() > 0){
            if (ontologyLabel != null && ontologyLabel.length() > 0){
                Ontology ontology = getOntologyByLabel(ontologyLabel);
                if (ontology != null){
                    report = getExtendedSubConceptsByLabel(ontology, label, ifSearchChildNodes);
                }
            }
            else {
                Iterator it = _ontologyList.iterator();
                while (it.hasNext()){
                    Ontology tmpOntology = (Ontology)it.next();
                    if (tmpOntology != null){
                        TransitionReport tmpReport = getExtendedSubConceptsByLabel(tmpOntology, label, ifSearchChildNodes);
                        if (tmpReport != null && !tmpReport.isEmpty()){
                            if (report != null){
                                report.addResultsInReport(tmpReport);
                            }
                            else{
                                report = tmpReport;
                            }
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns relational role concept list on role concept.
     * 
     * @param ontology target Ontology.
     * @param roleCocnept target RoleConcept.
     * @param relationLabel label of Relation.
     * @return TransitionReport of relational role concept list on role concept.
     */
    public static TransitionReport getRelationalRoleConcepts(Ontology ontology, RoleConcept roleCocnept, String relationLabel){
        TransitionReport report = new TransitionReport();
        if (roleCocnept != null){
            TransitionResult result = new TransitionResult(4);
            result.setHozoObject(roleCocnept);
            boolean hasPartOfSlotReation = false;
            boolean hasAttributeOfSlotReation = false;
            boolean hasAllRCRelation = false; 
            boolean hasRCRelation = false;
            // "p/o" selects part-of relations only, "a/o" selects attribute-of only, and "Role
            // Concept Relation" selects every role-concept relation. Any other label selects
            // role-concept relations whose relation concept has exactly that label. A null label
            // selects all three kinds.
            if (relationLabel != null){
                if (relationLabel.equals("p/o")){
                    hasPartOfSlotReation = true;
                }
                else if (relationLabel.equals("a/o")){
                    hasAttributeOfSlotReation = true;
                }
                else if (relationLabel.equals("Role Concept Relation")){
                    hasAllRCRelation = true;
                }
                else {
                    // A custom label must resolve to a relation concept in the ontology. If it
                    // does not, no relation matches and the root has no children.
                    Concept relCon = ontology.getBasicRelationConceptByLabel(relationLabel);
                    if (relCon == null){
                        relCon = ontology.findConceptByLabel(relationLabel, RelationConcept.CONCEPT_TYPE);
                    }
                    if (relCon != null){
                        hasRCRelation = true;
                    }
                }
            }
            else{
                hasPartOfSlotReation = true;
                hasAttributeOfSlotReation = true;
                hasAllRCRelation = true;
            }
            Slot slot = roleCocnept.getDependentSlot();
            if (slot != null){
                List<Relation> relations = slot.getRelationList();
                Iterator<Relation> it = relations.iterator();
                while (it.hasNext()){
                    Relation relation = it.next();
                    RoleConcept relRoleCon = null;
                    if (relation instanceof PartOfRelation && hasPartOfSlotReation){
                        relRoleCon = ((PartOfRelation)relation).getPartRoleConcept();
                        // A relation that points back at the queried role concept is skipped, so
                        // the concept is not listed as related to itself.
                        if (!roleCocnept.equals(relRoleCon)){
                            TransitionResult tempResult = new TransitionResult(3);
                            tempResult.setHozoObject(relRoleCon);
                            tempResult.setLabel("p/o");
                            result.addChildResult(tempResult);
                        }
                    }
                    else if (relation instanceof AttributeOfRelation && hasAttributeOfSlotReation){
                        relRoleCon = ((AttributeOfRelation)relation).getAttributeRoleConcept();
                        if (!roleCocnept.equals(relRoleCon)){
                            TransitionResult tempResult = new TransitionResult(3);
                            tempResult.setHozoObject(relRoleCon);
                            tempResult.setLabel("a/o");
                            result.addChildResult(tempResult);
                        }
                    }
                    else{
                        if (relation instanceof RConceptRelation && (hasAllRCRelation || hasRCRelation)){
                            String rcRelationLabel = relation.getLabel();
                            // With a custom label, the relation's label (its relation concept's
                            // label once linked) must equal relationLabel exactly.
                            if (hasAllRCRelation || (hasRCRelation && relationLabel.equals(rcRelationLabel))){
                                List<RSlotRelation> tmpRelRoleConList = ((RConceptRelation)relation).getSlotRelationList();
                                RSlotRelation tmpRSlotRelation;
                                RoleConcept tmpRoleCon;
                                if(tmpRelRoleConList != null && tmpRelRoleConList.size() > 0){
                                    for (int i = 0; i < tmpRelRoleConList.size(); i++){
                                        tmpRSlotRelation = tmpRelRoleConList.get(i);
                                        if (tmpRSlotRelation != null){
                                            tmpRoleCon = tmpRSlotRelation.getRelationRoleConcept();
                                            // Other role concepts in the same relation are listed.
                                            // The queried role concept's own entry is skipped.
                                            if (tmpRoleCon != null && !tmpRoleCon.equals(roleCocnept)){
                                                TransitionResult tempResult = new TransitionResult(3);
                                                tempResult.setHozoObject(tmpRoleCon);
                                                // Example: relation label "r" and slot relation
                                                // label "s" give the edge label "r@s".
                                                tempResult.setLabel(relation.getLabel() + "@" + tmpRSlotRelation.getRSRelationLabel());
                                                result.addChildResult(tempResult);
                                            }
                                        }
                                    }
                                }
                            }  
                        }
                    }
                }
            }
            report.addResult(result);
        }
        return report;
    }

    /**
     * Returns relational role concept list on report.
     * 
     * @param ontology target Ontology.
     * @param report target TransitionReport.
     * @param relationLabel label of Relation.
     * @return TransitionReport of relational role concept list on report.
     */
    public static TransitionReport getRelationalRoleConceptsInReport(Ontology ontology, TransitionReport report, String relationLabel){
        TransitionReport tmpReport = report;
        if (ontology != null && tmpReport != null){
            List<TransitionResult> resultList = tmpReport.getLeafResults(true);
            Iterator<TransitionResult> it = resultList.iterator();
            while (it.hasNext()){
                TransitionResult tmpResult = it.next();
                getRelationalRoleConceptsInResult(ontology, tmpResult, relationLabel);
            }
        }
        return tmpReport;
    }

    /**
     * Returns relational role concept list on result.
     * 
     * @param ontology target Ontology.
     * @param result target TransitionResult.
     * @param relationLabel label of Relation.
     * @return TransitionResult of relational role concept list on result.
     */
    protected static TransitionResult getRelationalRoleConceptsInResult(Ontology ontology, TransitionResult result, String relationLabel){
        TransitionResult tmpResult = result;
        if (ontology != null && tmpResult != null){
            HozoObject hobj = tmpResult.getHozoObject();
            if (hobj != null && hobj instanceof RoleConcept){
                // Only role-concept leaves are expanded, and every child of the sub-report root is
                // moved under the leaf.
                ReasonerReport subReport = getRelationalRoleConcepts(ontology, (RoleConcept)hobj, relationLabel);
                if (subReport.getResultCount() > 0){
                    List<TransitionResult> subResults = ((TransitionResult)subReport.getResult()).getChildResultList();
                    for (int i = 0; i < subResults.size(); i++){
                        TransitionResult chiSubResult = subResults.get(i);
                        tmpResult.addChildResult(chiSubResult);
                    }
                }
            }
        }
        tmpResult.updateIndex();
        return tmpResult;
    }

    /**
     * Returns TransisionReport.
     * 
     * @return TransisionReport.
     */
    @Override
    public TransitionReport execute() {
        // The same report instance, created in the constructor, is returned on every call.
        return _report;
    }

    /**
     * Returns max transition size.
     * 
     * @return max transition size.
     */
    public int getMaxTransitionSize() {
        return _maxTransitionSize;
    }

    /**
     * Sets max transition size.
     * 
     * @param size max transition size.
     */
    public void setMaxTransitionSize(int size) {
        // Any value is accepted, including zero or negative values. The value is only returned by
        // getMaxTransitionSize.
        _maxTransitionSize = size;
    }
}
