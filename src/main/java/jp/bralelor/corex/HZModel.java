/*
 * A Model subclass that pairs the model with an HZGraphicManager, loads and saves model data
 * through HZModelUtility or HZModelUtilitySax, and manages concept, slot and relation instances.
 * Every load calls initModel first and records success in a loaded flag instead of throwing, while
 * save failures are wrapped in a RuntimeException. Removing a concept or relation instance stores
 * its list position on the instance, and adding it back reinserts it there when that position is
 * still in range. It also checks whether a concept instance satisfies a slot's constraint,
 * including role holders whose roles the instance must play.
 */
package jp.bralelor.corex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.HozoModelObject;
import jp.bralelor.core.Model;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RelationInstance;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleConceptInstance;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;
import jp.bralelor.core.SpeciesConcept;
import jp.bralelor.core.SpeciesConceptInstance;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.literal.AnyConcept;
import jp.bralelor.core.literal.BlankConcept;
import jp.bralelor.core.util.GraphicObject;
import jp.bralelor.corex.util.HZGraphicManager;
import jp.bralelor.corex.util.HZGraphicObject;
import jp.bralelor.corex.util.HZModelUtility;
import jp.bralelor.corex.util.HZModelUtilitySax;

public class HZModel extends Model {
    /**
     * Parser selectors for load(int) and load(int, int). Any value other than SAX_PARSER picks
     * HZModelUtility, which load() also uses.
     */
    public final static int DOM_PARSER = 0;
    public final static int SAX_PARSER = 1;

    public static int DEFAULT_XML_PARSER = SAX_PARSER;

    /**
     * Set by the constructor, initModel and each load. It is true only after a load finished
     * without an exception.
     */
    private boolean _isLoaded;

    public HZModel() {
        super();
        setGraphics(new HZGraphicManager());
        setLoaded(false);
    }

    public void load() {
        // Previous contents and graphics are discarded before parsing, so a failed load does not
        // bring back the earlier model.
        initModel();
        try {
            HZModelUtility mu = new HZModelUtility();
            mu.loadModelData(this);
            setLoaded(true);
        } catch (Exception e) {
            // Only the exception class is printed; callers learn of the failure through
            // isLoaded().
            System.out.println("[error:HZModel.load()]:"
                    + e.getClass().toString());
            setLoaded(false);
        }
    }

    public void load(int parser) {
        initModel();
        try {
            if (parser == SAX_PARSER) {
                HZModelUtilitySax mux = new HZModelUtilitySax();
                mux.loadModelData(this);
            } else {
                HZModelUtility mu = new HZModelUtility();
                mu.loadModelData(this);
            }
            setLoaded(true);
        } catch (Exception e) {
            System.out.println("[error:HZModel.load(int)]:"
                    + e.getClass().toString());
            setLoaded(false);
        }

    }

    public void load(int parser, int mode) {
        initModel();
        try {
            if (parser == SAX_PARSER) {
                HZModelUtilitySax mux = new HZModelUtilitySax();
                // The mode is handed to whichever utility is chosen, before loading starts.
                mux.setLoadMode(mode);
                mux.loadModelData(this);
            } else {
                HZModelUtility mu = new HZModelUtility();
                mu.setLoadMode(mode);
                mu.loadModelData(this);
            }
            setLoaded(true);
        } catch (Exception e) {
            System.out.println("[error:HZModel.load(int, int)]:"
                    + e.getClass().toString());
            setLoaded(false);
        }

    }

    public void save() {
        try {
            HZModelUtility mu = new HZModelUtility();
            mu.saveModelData(this);
        } catch (Exception e) {
            System.out.println("[error:HZModel.save()]:"
                    + e.getClass().toString());
            // Unlike load, a save failure propagates, with the original exception kept as the
            // cause.
            throw new RuntimeException("[error:HZModel.save()]", e);
        }
    }

    /**
     * 指定したエンコードで保存
     * 
     * @param encoding
     *            指定エンコーディング。指定なしの場合はデフォルトで保存
     */
    public void save(String encoding) {
        try {
            HZModelUtility mu = new HZModelUtility();
            // A null or empty encoding falls back to HZModelUtility.DEFAULT_ENCORDING.
            if (encoding != null && encoding.length() > 0) {
                mu.setEncoding(encoding);
            } else {
                mu.setEncoding(HZModelUtility.DEFAULT_ENCORDING);
            }
            mu.saveModelData(this);
        } catch (Exception e) {
            System.out.println("[error:HZModel.save()]:"
                    + e.getClass().toString());
            throw new RuntimeException("[error:HZModel.save(String)]", e);
        }
    }

    /**
     * Called by every load. After the parent reset it installs a new graphic manager and clears
     * the loaded flag.
     */
    public void initModel() {
        super.initModel();
        setGraphics(new HZGraphicManager());
        setLoaded(false);
    }

    /**
     * Moves an instance already present to the end of its list by removing it from, and appending
     * it to, the list its getter returns. Objects not in the list, and other types, are ignored.
     */
    public void reentryHozoModelObject(HozoModelObject hmObj) {
        if (hmObj instanceof ConceptInstance) {
            List<ConceptInstance> conList = getConceptInstances();
            if (conList.contains(hmObj)) {
                conList.remove(hmObj);
                conList.add((ConceptInstance) hmObj);
            }
        } else if (hmObj instanceof SlotInstance) {
            List<SlotInstance> slotList = getSlotInstances();
            if (slotList.contains(hmObj)) {
                slotList.remove(hmObj);
                slotList.add((SlotInstance) hmObj);
            }
        } else if (hmObj instanceof RelationInstance) {
            List<RelationInstance> rltList = getRelationInstances();
            if (rltList.contains(hmObj)) {
                rltList.remove(hmObj);
                rltList.add((RelationInstance) hmObj);
            }
        }
    }

    /**
     * 選択状態のモデルのリストを取得
     */
    public List<HozoModelObject> getSelectedModelObjectList() {
        List<HozoModelObject> tmpList = new ArrayList<HozoModelObject>();
        // The cast needs the graphic manager to be an HZGraphicManager, as the constructor and
        // initModel install. Graphic objects without a model object are skipped.
        List<HZGraphicObject> gobjList = ((HZGraphicManager) getGraphics())
                .getSelcetedGraphicObjects();
        for (GraphicObject gobj : gobjList) {
            HozoModelObject hmObj = (HozoModelObject) gobj.getHozoObject();
            if (hmObj != null) {
                tmpList.add(hmObj);
            }
        }
        return tmpList;
    }

    public void addHozoModelObject(HozoModelObject hmObj) {
        if (hmObj != null) {
            // Role concept instances are tested before plain concept instances, so they reach the
            // role-specific add.
            if( hmObj instanceof RoleConceptInstance ){
                addRoleConceptInstance((ConceptInstance)hmObj);
            }else if (hmObj instanceof ConceptInstance) {
                addConceptInstance((ConceptInstance) hmObj);
            } else if (hmObj instanceof SlotInstance) {
                addSlotInstance((SlotInstance) hmObj);
            } else if (hmObj instanceof RelationInstance) {
                addRelationInstance((RelationInstance) hmObj);
            }
        }
    }

    public void removeHozoModelObject(HozoModelObject hmObj) {
        if (hmObj != null) {
            // Same dispatch order as addHozoModelObject, so role instances reach the role-specific
            // remove.
            if( hmObj instanceof RoleConceptInstance ){
                removeRoleConceptInstance((ConceptInstance)hmObj);
            }else if (hmObj instanceof ConceptInstance) {
                removeConceptInstance((ConceptInstance) hmObj);
            } else if (hmObj instanceof SlotInstance) {
                removeSlotInstance((SlotInstance) hmObj);
            } else if (hmObj instanceof RelationInstance) {
                removeRelationInstance((RelationInstance) hmObj);
            }
        }
    }
    
    public void addConceptInstance(ConceptInstance conceptInstance) {
        // The index is the one recorded by removeConceptInstance. It is used only when in
        // 0..size-1; otherwise the parent's add is used. Example: an instance removed from
        // position 2 of 5 leaves 4, and 2 < 4, so it returns to position 2. One removed from
        // position 4 fails 4 < 4 and goes through the parent add.
        int index = conceptInstance.getIndex();
        List<ConceptInstance> conInsList = super.getConceptInstances();
        if (conceptInstance != null && (index >= 0 && index < conInsList.size())) {
            conInsList.add(index, conceptInstance);
        } else {
            super.addConceptInstance(conceptInstance);
        }
    }

    @Override
    public void addSlotInstance(SlotInstance slotInstance) {
        super.addSlotInstance(slotInstance);
    }

    public void addRelationInstance(RelationInstance relationInstance) {
        // Same position restore as addConceptInstance, using the index recorded by
        // removeRelationInstance.
        int index = relationInstance.getIndex();
        List<RelationInstance> reInsList = super.getRelationInstances();
        if (relationInstance != null && (index >= 0 && index < reInsList.size())) {
            reInsList.add(index, relationInstance);
        } else {
        super.addRelationInstance(relationInstance);
        }
    }

    public void removeConceptInstance(ConceptInstance conceptInstance) {
        // The position must be read before the parent removes the instance. An instance not in the
        // list records -1, which the add methods treat as no position.
        int index = super.getConceptInstances().indexOf(conceptInstance);
        conceptInstance.setIndex(index);
        super.removeConceptInstance(conceptInstance);
        if (conceptInstance != null) {
            // Slot instances constrained to a removed non-role instance have that constraint
            // cleared, so they no longer point at an instance outside the model.
            if (!(conceptInstance instanceof RoleConceptInstance)) {
                List<SlotInstance> clList = getConstraintSlotInstanceList(conceptInstance);
                for (Iterator<SlotInstance> it = clList.iterator(); it.hasNext();) {
                    SlotInstance slotIns = it.next();
                    slotIns.setConstraintConceptInstance(null);
                }
            }
        }
    }

    public void removeSlotInstance(SlotInstance slotInstance) {
        super.removeSlotInstance(slotInstance);
    }

    public void removeRelationInstance(RelationInstance relationInstance) {
        // Records the position before removal, as removeConceptInstance does.
        int index = super.getRelationInstances().indexOf(relationInstance);
        relationInstance.setIndex(index);
        super.removeRelationInstance(relationInstance);
    }

    public void addReferenceOntology(Ontology ontology) {
        super.addReferenceOntology(ontology);
    }

    public void removeReferenceOntology(Ontology ontology) {
        super.removeReferenceOntology(ontology);
    }

    /**
     * 制約概念が正しいかチェック
     */
    public boolean checkConstraintValue(SlotInstance slotIns, ConceptInstance conIns) {
        // False when the slot has no constraint concept. Reference concepts of type Any, blank or
        // value pass every constraint. A species constraint needs a species instance of that
        // species, or a reference concept equal to the species' original concept. A role holder
        // constraint passes only if no role in its slot chain is unplayed. Any other constraint
        // passes when the reference concept equals it or descends from it, e.g. constraint Vehicle
        // with reference Car under it.
        boolean rtnBoo = false;

        Slot refSlot = slotIns.getReferenceSlot();
        Concept constCon = refSlot.getConstraintConcept();
        Concept refConcept = conIns.getReferenceConcept();
        if (constCon != null) {
            if (refConcept != null
                    && (refConcept instanceof AnyConcept
                            || refConcept instanceof BlankConcept 
                            || refConcept instanceof ValueConcept)) {
                rtnBoo = true;
            } else {
                if (constCon instanceof SpeciesConcept) {
                    // SpeciesConcept
                    if (conIns instanceof SpeciesConceptInstance) {
                        if (((SpeciesConceptInstance) conIns)
                                .isSpeciesConcept((SpeciesConcept) constCon)) {
                            rtnBoo = true;
                        }
                    } else if (((SpeciesConcept) constCon).getOriginalConcept()
                            .equals(refConcept)) {
                        rtnBoo = true;
                    }
                } else if (constCon instanceof RoleHolder) {
                    // 演じていないRoleがあるかどうかで、制約概念との関係をチェック
                    if (getUnplayedRoleConcept(conIns, (RoleHolder) constCon) != null) {
                        rtnBoo = false;
                    } else {
                        rtnBoo = true;
                    }
                } else if (constCon.equals(refConcept)
                        || (refConcept != null && refConcept.isDescendantConcept(constCon))) {
                    // Conceptのとき
                    rtnBoo = true;
                }
            }
        }
        return rtnBoo;
    }

    /**
     * RoleHolderのスロットのRoleConceptのうち、このConceptInstanceが演じていない最初のRoleConceptを返す
     * 無い場合はnull
     */
    public RoleConcept getUnplayedRoleConcept(ConceptInstance conIns, RoleHolder roleHolder) {
        RoleConcept rtnRole = null;
        // Walks the slots in the order getRoleHolderSlotList gives and stops at the first role
        // concept that hasRoleConcept reports as not held. An empty slot list gives null.
        List<Slot> roleList = roleHolder.getRoleHolderSlotList();
        for (Iterator<Slot> it = roleList.iterator(); it.hasNext();) {
            Slot slot = it.next();
            RoleConcept roleCon = slot.getRoleConcept();
            boolean hasRoleConcept = hasRoleConcept(conIns, roleCon);
            if (hasRoleConcept) {
                continue;
            } else {
                // 演じていないRoleConceptを発見！！
                rtnRole = roleCon;
                break;
            }
        }
        return rtnRole;
    }

    // type 1: basic concept instance, type 4: role concept instance
    public ConceptInstance createConceptInstance(int type, String label, String description,
            Concept concept) {
        // Any other type returns null and registers nothing. Role instances go to the role list,
        // and basic ones go through this class's addConceptInstance, which may insert them at
        // their stored index.
        ConceptInstance conceptInstance = null;

        if (type == 1) {
            conceptInstance = new HZBasicConceptInstance(this);
        } else if (type == 4) {
            conceptInstance = new HZRoleConceptInstance(this);
        }

        if (conceptInstance != null) {
            conceptInstance.setLabel(label);
            conceptInstance.setDescription(description);
            conceptInstance.setReferenceConcept(concept);

            if( type == 4){
                addRoleConceptInstance(conceptInstance);
            }else{
                addConceptInstance(conceptInstance);
            }
        }

        return conceptInstance;

    }
    
    public ConceptInstance createBasicConceptInstance(String label, String description,
            Concept concept){
        return createConceptInstance(1, label, description, concept);
    }

    public ConceptInstance createRoleConceptInstance(String label, String description,
            Concept concept){
        return createConceptInstance(4, label, description, concept);
    }



    public boolean isLoaded() {
        return _isLoaded;
    }

    public void setLoaded(boolean isLoaded) {
        this._isLoaded = isLoaded;
    }
}
