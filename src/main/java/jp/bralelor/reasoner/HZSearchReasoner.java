/*
 * Searches the bound ontologies in two ways: by label text, and by structural similarity to a
 * given concept. Label search walks the candidate objects of an ontology and matches labels, sub
 * labels, other-name terms, descriptions or slot constraints against the query under a full,
 * forward, backward or partial mode. Each hit becomes a numbered SearchResult whose message is the
 * object's path. Similarity search scores each candidate with compareConcepts, divides by
 * getFullPoint to get a rate, sorts by the formatted rate and keeps rates above a threshold. Both
 * paths start with setConceptType, whose instance flags (and doSearch's match mode and case flag)
 * hold the settings of the latest call for the helpers that read them.
 */
package jp.bralelor.reasoner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoObject;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.Model;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.PartialConceptStructure;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.R_Operator;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.Term;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.core.literal.AnyConcept;
import jp.bralelor.core.literal.BlankConcept;

/**
 * Ontologies added with bindOntology are the ones the all-ontology and by-name searches iterate;
 * every public search builds and returns its own SearchReport.
 */
public class HZSearchReasoner implements HZReasoner {

	/**
	 * Bit values added together into a conceptType and decoded by setConceptType: 1 whole
	 * concepts, 2 relation concepts, 8 role holders, and so on. BASIC_CONCEPT is 3, the sum of the
	 * first two bits rather than a bit of its own, so it enables whole and relation concepts, and
	 * basic concepts need both of those bits.
	 */
	public final static int WHOLE_CONCEPT = 1;
	public final static int RELAITON_CONCEPT = 2;
	public final static int BASIC_CONCEPT = 3;
	public final static int ROLE_CONCEPT = 4;
	
	public final static int ROLE_HOLDER = 8;
	public final static int CONSTRAINT_CONCEPT = 16;
	public final static int CONSTRAINT_VLAUE = 32;
	public final static int RELATION_OF_RELATION_CONCEPT = 64;
	
	/**
	 * Any conceptType of this value or larger leaves every flag on, because setConceptType skips
	 * decoding for it.
	 */
	public final static int ALL_CONCEPTS = 128;

	/**
	 * Match modes stored in _option by doSearch and applied by checkLabels to trimmed labels.
	 */
	public final static int MATCH_FULL = 0;
	public final static int MATCH_FORWARD = 1;
	public final static int MATCH_BACKWARD = 2;
	public final static int MATCH_PARTIAL = 3;
	
	private List<Ontology> _ontologyList;
	private List<Model> _modelList;
	private ReasonerReport _report;
	
	private SearchCondition _condition;
	
	/**
	 * Filters reset and then set by setConceptType at the start of each search; they decide which
	 * lists getOntologyObjectList gathers and which candidates are tested.
	 */
	private boolean _canSearchBasicConcept = false;
	private boolean _canSearchWholeConcept = false;
	private boolean _canSearchRelationConcept = false;
	private boolean _canSearchRoleConcept = false;
	private boolean _canSearchRoleHolder = false;
	private boolean _canSearchConstConcept = false;
	private boolean _canSearchConstValue = false;
	private boolean _canSearchRCRelation = false;
	/**
	 * When false, checkLabels upper-cases both sides before matching.
	 */
	private boolean _hasCaseSensitivity = false;
	
	/**
	 * Current match mode, one of the MATCH_ constants; its initial 0 is MATCH_FULL.
	 */
	private int _option = 0;
	/**
	 * Highest score one slot and one concept node can add; getFullPoint sums them into the best
	 * score a query concept can reach.
	 */
	private final static int SLOT_FULL_POINT = 25;
	private final static int NODE_FULL_POINT = 25;
	/**
	 * A label that trims to this text scores as a match against any other label in compareLabels.
	 */
	private final static String ANY_LABEL = "*";

	/**
	 * _report created here is the value execute returns; the search methods build separate
	 * reports.
	 */
	public HZSearchReasoner() {
		_ontologyList = new ArrayList<Ontology>();
		_modelList = new ArrayList<Model>();
		_report = new SearchReport();
		_condition = null;
	}
	
	/* (非 Javadoc)
	 * @see HZReasoner#bindOntology(Ontology)
	 */
	public HZReasoner bindOntology(Ontology ontology) {
		// A duplicate, judged by the list's equals-based contains, returns null instead of this,
		// so a caller chaining calls must check the result.
		if (_ontologyList.contains(ontology)) {
			return null;
		} else {
			_ontologyList.add(ontology);
		}
		return this;
	}
	
	/* (非 Javadoc)
	 * @see HZReasoner#bindModel(Model)
	 */
	public HZReasoner bindModel(Model model) {
		// Same rule as bindOntology: a model already in the list yields null and is not added
		// twice.
		if (_modelList.contains(model)) {
			return null;
		} else {
			_modelList.add(model);
		}
		return this;
	}
	
	/**
	 * Runs the type-deriving structural search on each bound ontology, merges the non-empty
	 * reports and sorts the merged results by their rate text, highest first. Indices inside the
	 * merged report stay as each ontology numbered them.
	 */
	public SearchReport doSearchConceptStructure(HozoOntologyObject searchObject, String limitConcept, double threshold) {
		SearchReport report = new SearchReport();
		Iterator<Ontology> it = _ontologyList.iterator();
		while (it.hasNext()) {
			Ontology ont = it.next();
			System.out.println("search Concept Structure : \"" + ont.getLabel() + "\"");
			SearchReport tempReport = doSearchConceptStructure(ont, searchObject, limitConcept, threshold);
			if (tempReport != null && tempReport.getResultCount() > 0) {
				report.addResultsInReport(tempReport);
			}
		}
		return sortResultListInReport(report);
	}
	
	/**
	 * Scores every candidate of the enabled kinds against searchObject and keeps those whose rate
	 * beats the threshold and whose concept lies under limitConcept. A null ontology or search
	 * object yields an empty report.
	 */
	public SearchReport doSearchConceptStructure(Ontology ontology, HozoOntologyObject searchObject, int conceptType, String limitConcept, double threshold) {
		SearchReport report = new SearchReport();
		
		// Must run before getOntologyObjectList, which reads the flags this sets.
		setConceptType(conceptType);
		
		Concept constConcept = null;
		if (limitConcept != null && limitConcept.length() > 0) {
			constConcept = HZTransitionReasoner.getConceptByLabel(ontology, limitConcept);
		}
		// Only a threshold strictly between 0 and 1 is used; 0.5 keeps rates above 0.5, while 1.0,
		// 0 or a negative value becomes 0.0 and keeps every positive rate.
		double dobleThreshold = 0.0;
		if (threshold > 0.0 && threshold < 1.0) {
			dobleThreshold = threshold;
		}
		
		List<Object[]> resultList = new ArrayList<Object[]>();

		if (ontology != null && searchObject != null) {

			List<HozoOntologyObject> compareList = getOntologyObjectList(ontology);
			Object[] result = null;
			Iterator<HozoOntologyObject> it = compareList.iterator();
			while (it.hasNext()) {
				HozoOntologyObject ontologyObject = it.next();
				// Slots pass when any of the role, constraint-concept or constraint-value flags is
				// on; getConcept then compares a slot through its role concept. Unlike doSearch,
				// this filter has no BasicConcept test.
				if ((ontologyObject instanceof WholeConcept && _canSearchWholeConcept) ||
					(ontologyObject instanceof RelationConcept && _canSearchRelationConcept) ||
					(ontologyObject instanceof Slot && _canSearchRoleConcept) ||
					(ontologyObject instanceof RoleHolder && _canSearchRoleHolder) ||
					(ontologyObject instanceof Slot && _canSearchConstConcept) ||
					(ontologyObject instanceof Slot && _canSearchConstValue) ||
					(ontologyObject instanceof RConceptRelation && _canSearchRCRelation)) {
					// Null when either object gives no concept, the two concepts are equal, the
					// score is zero or scoring throws.
					result = checkConceptStructure(ontologyObject, searchObject, constConcept, true);
					if (result != null) {
						resultList.add(result);
					}
				}
			}
			report = createSearchReport(report, resultList, constConcept, dobleThreshold);
			return report;
		} else {
			return report;
		}
	}
	
	/**
	 * Derives conceptType from the query's class, testing in order with the first match winning:
	 * whole concept gives 1+8=9, relation concept 2+8=10, basic concept 3, role concept 4, role
	 * holder 8, and anything else 128, which enables every kind.
	 */
	public SearchReport doSearchConceptStructure(Ontology ontology, HozoOntologyObject searchObject, String limitConcept, double threshold ) {
		int conceptType = ALL_CONCEPTS;
		if (searchObject instanceof WholeConcept) {
			conceptType = WHOLE_CONCEPT + ROLE_HOLDER;
		} else if (searchObject instanceof RelationConcept) {
			conceptType = RELAITON_CONCEPT + ROLE_HOLDER;
		} else if (searchObject instanceof BasicConcept){
			conceptType = BASIC_CONCEPT;
		} else if (searchObject instanceof RoleConcept){
			conceptType = ROLE_CONCEPT;
		} else if (searchObject instanceof RoleHolder){
			conceptType = ROLE_HOLDER;
		} 
		return doSearchConceptStructure(ontology, searchObject, conceptType, limitConcept, threshold);
	}
	
	/**
	 * Reduces both objects to concepts with getConcept and scores them; the result layout is that
	 * of getCompareConceptPoint.
	 */
	private Object[] checkConceptStructure(HozoOntologyObject ontologyObject, HozoOntologyObject searchObject, Concept limitConcept, boolean hasOtherNames) {
		Object[] resultObject = (Object[])null;
		Concept copareConcept = getConcept(ontologyObject);
		Concept searchConcept = getConcept(searchObject);
		
		if (copareConcept != null && searchConcept != null) {
			resultObject = getCompareConceptPoint(searchConcept, copareConcept, hasOtherNames);
		}
		return resultObject;
	}
	
	/**
	 * Concepts and role holders map to themselves, a slot to its role concept and a relation to
	 * its relation concept; null input or any other type gives null.
	 */
	private Concept getConcept(HozoOntologyObject ontologyObject ) {
		Concept rtnConcept = null;
		if (ontologyObject != null) {
			if (ontologyObject instanceof BasicConcept) {
				rtnConcept = (BasicConcept)ontologyObject;
			} else if (ontologyObject instanceof RoleConcept) {
				rtnConcept = (RoleConcept)ontologyObject;
			} else if (ontologyObject instanceof RoleHolder) {
				rtnConcept = (RoleHolder)ontologyObject;
			} else if (ontologyObject instanceof Slot) {
				rtnConcept = ((Slot)ontologyObject).getRoleConcept();
			} else if (ontologyObject instanceof RConceptRelation) {
				rtnConcept = ((RConceptRelation)ontologyObject).getRelationConcept();
			}
		}
		return rtnConcept;
	}
	
	/**
	 * Like the structural search over all bound ontologies, but the query is a concept label
	 * looked up separately in each ontology; results are merged and sorted by rate text.
	 */
	public SearchReport doSearchSimilarConcept(String concept, String limitConcept, double threshold ) {
		SearchReport report = new SearchReport();
		Iterator<Ontology> it = _ontologyList.iterator();
		while (it.hasNext()) {
			Ontology ont = it.next();
			System.out.println("search Similarity Concept : \"" + ont.getLabel() + "\"");
			SearchReport tempReport = doSearchSimilarConcept(ont, concept, limitConcept, threshold, true);
			if (tempReport != null && tempReport.getResultCount() > 0) {
				report.addResultsInReport(tempReport);
			}
		}
		return sortResultListInReport(report);
	}
		
	/**
	 * Returns null, not an empty report, when no bound ontology has exactly this label.
	 */
	public SearchReport doSearchSimilarConcept(String ontologyName, String concept, String limitConcept, double threshold) {
		Ontology ont = getOntologyByLabel(ontologyName);
		if (ont != null) {
			return doSearchSimilarConcept(ont, concept, limitConcept, threshold, true);
		}
		return null;
	}

	/**
	 * Looks up the query concept by label in this ontology and compares it with each whole concept
	 * and with each role holder that reports isConceptualization. A missing query concept or null
	 * ontology yields an empty report.
	 */
	public SearchReport doSearchSimilarConcept(Ontology ontology, String concept, String limitConcept, double threshold, boolean hasOtherNames) {
		SearchReport report = new SearchReport();
		
		Concept searchConcept = null;
		if (concept != null && concept.length() > 0) {
			searchConcept = HZTransitionReasoner.getConceptByLabel(ontology, concept);
		}
		
		// 9 enables whole concepts and role holders only, which limits the lists
		// getOntologyObjectList gathers.
		setConceptType(WHOLE_CONCEPT + ROLE_HOLDER);
		
		Concept constConcept = null;
		if (limitConcept != null && limitConcept.length() > 0) {
			constConcept = HZTransitionReasoner.getConceptByLabel(ontology, limitConcept);
		}
		double dobleThreshold = 0.0;
		if (threshold > 0.0 && threshold < 1.0) {
			dobleThreshold = threshold;
		}
		
		List<Object[]> resultList = new ArrayList<Object[]>();
		
		if (ontology != null && searchConcept != null) {
			
			Object[] result = null;
			List<HozoOntologyObject> compareList = getOntologyObjectList(ontology);
			Iterator<HozoOntologyObject> it = compareList.iterator();
			while (it.hasNext()) {
				HozoOntologyObject ontologyObject = it.next();
				if (ontologyObject != null) {
					if (ontologyObject instanceof WholeConcept) {
						WholeConcept compareConcept = (WholeConcept)ontologyObject;
						result = getCompareConceptPoint(searchConcept, compareConcept, hasOtherNames);
						if (result != null) {
							resultList.add(result);
						}
					} else if (ontologyObject instanceof RoleHolder) {
						RoleHolder roleHolder = (RoleHolder)ontologyObject;
						if (roleHolder.isConceptualization()) {
							result = getCompareConceptPoint(searchConcept, roleHolder, hasOtherNames);
							if (result != null) {
								resultList.add(result);
							}
						}
					}
				}
			}
			report = createSearchReport(report, resultList, constConcept, dobleThreshold);
			return report;
		} else {
			return report;
		}	
	}
	
	/**
	 * Sorts the raw score arrays by rate text, then adds a SearchResult for each entry whose rate
	 * exceeds the threshold and whose object passes the limit check. Kept results are numbered 1,
	 * 2, 3… in sorted order, so skipped entries leave no gaps. Returns the same report it was
	 * given.
	 */
	private SearchReport createSearchReport(SearchReport report, List<Object[]> resultList, Concept constConcept, double dobleThreshold) {
		
		List<Object[]> sortedList = sortResultList(resultList);
		int resultCount = sortedList.size();
		if (resultCount > 0) {
			Object[] sortedResult = null;
			HozoOntologyObject object = null;
			int type = 0;
			double rate = 0.0;
			String mes = "";
			
			int count = 1;
			for (int i = 0; i < resultCount; i ++) {
				sortedResult = sortedList.get(i);
				object = (HozoOntologyObject)sortedResult[1];
				type = 0;
				// Slots 2 to 4 of each array hold the relation type, numeric rate and four-decimal
				// rate text; a null slot falls back to 0 or the empty string.
				if (sortedResult[2] != null) {
					type = Integer.parseInt(sortedResult[2].toString());
				}
				rate = 0;
				if (sortedResult[3] != null) {
					rate = (new Double(sortedResult[3].toString())).doubleValue();
				}
				mes = "";
				if (sortedResult[4] != null) {
					mes = sortedResult[4].toString();
				}
				// The comparison is strict, so a rate equal to the threshold is dropped.
				if (dobleThreshold < rate && checkSuperConcept(object, constConcept)) {
					SearchResult result = createSearchResult(object, count, rate, mes, type);
					if (result != null) {
						report.addResult(result);
						count ++;
					}
				}
			}
			return report;
		} else {
			return report;
		}

	}
	
	/**
	 * Builds the five-slot array used by the sort and report steps: [0] a constant index, [1] the
	 * compared concept, [2] a relation type, [3] the rate as a Double and [4] the rate formatted
	 * to four decimals. Returns null for a null or identical query, a zero score, or any
	 * exception; NullPointerExceptions are dropped silently and others printed.
	 */
	private Object[] getCompareConceptPoint(Concept searchConcept, Concept compareConcept, boolean hasOtherNames) {
		Object[] result = new Object[5];
		int slotPoint;
		int fullPoint;
		Concept tmpCompareConcept = compareConcept;
			
		try {
			if (searchConcept == null || searchConcept.equals(tmpCompareConcept)) {
				return null;
			}
			
			// Raw score, which can reach fullPoint when the candidate's concept has the query as
			// ancestor.
			slotPoint = compareConcepts(searchConcept, tmpCompareConcept, hasOtherNames);
			
			fullPoint = getFullPoint(searchConcept);
		
			if (slotPoint > 0 && tmpCompareConcept != null) {
				
				int count = 0;
				count ++;
				// count is always 1 here; createSearchReport assigns the real index later.
				result[0] = new Integer(count);
				result[1] = tmpCompareConcept;
				int type = 0;
				// Type 1 when the candidate's isAncestorConcept holds for the query, 2 when it
				// holds the other way, 3 when both share the same non-null upper concept,
				// otherwise 0.
				if (tmpCompareConcept.isAncestorConcept(searchConcept)) {
					type = 1;
				} else if (searchConcept.isAncestorConcept(tmpCompareConcept)) {
					type = 2;
				} else if (searchConcept.getUpperConcept() != null && searchConcept.getUpperConcept().equals(tmpCompareConcept.getUpperConcept())) {
					type = 3;
				}
				result[2] = type;
				// Example: a query with two slots and no children has full point 25+25+25=75; a
				// sibling candidate (10) with an equal label (5×3=15), one equal slot (25) and one
				// slot scoring 0 gets 50, so 50/75 gives 0.6667.
				double point = (new Double(slotPoint)).doubleValue() / (new Double(fullPoint)).doubleValue() ; 
				result[3] = point;
				// The four-decimal text is what both sort methods compare, as strings; with one
				// integer digit that order matches the numeric order.
				DecimalFormat decFormat = new DecimalFormat("0.0000");
				String strPoint = decFormat.format(point);
				if (strPoint == null) {
					strPoint = "0.0000";
				}
				result[4] = strPoint;
			} else {
				return null;
			}
		} catch (Exception e) {
			if (!(e instanceof java.lang.NullPointerException)) {
				e.printStackTrace();
			}
			return null;
		}
		
		return result;	
	}
	
	/**
	 * Sums a node score and a slot score. The node part is 10 for a sibling, 6 for family, 2 when
	 * the query has the candidate as ancestor, plus three times the label score (up to 15). Each
	 * query slot then adds its best match among the candidate's slots from compareSlots.
	 */
	private int compareConcepts(Concept searchConcept, Concept compareConcept, boolean hasOtherNames) {
		int resultPoint = 0;
		
		// A role holder is placed in the hierarchy through its basic concept, but its own label
		// and slots are used for the rest.
		Concept tmpConcept = compareConcept;
		if (compareConcept instanceof RoleHolder) {
			tmpConcept = ((RoleHolder)compareConcept).getBasicConcept();
		}
		// Candidate below the query: returns the full point at once, giving rate 1.0.
		if (tmpConcept != null && tmpConcept.isAncestorConcept(searchConcept)) {
			return getFullPoint(searchConcept);
		}
		
		if (tmpConcept != null && tmpConcept.isSibling(searchConcept)) {
			resultPoint += 10;
		} else if (tmpConcept != null && tmpConcept.isFamily(searchConcept)) {
			resultPoint += 6;
		} else if (searchConcept != null && searchConcept.isAncestorConcept(tmpConcept)) {
			resultPoint += 2;
		}
		
		// With other names, the best score over labels and terms of both concepts is used;
		// otherwise only the upper-cased main labels.
		if (hasOtherNames) {
			resultPoint += compareConceptLabels(searchConcept, compareConcept) * 3;
		} else {
			String searchLabel = searchConcept.getLabel().toUpperCase();
			String compareLabel = compareConcept.getLabel().toUpperCase();
			resultPoint += compareLabels(searchLabel, compareLabel) * 3;
		}
		
		List<Slot> conpareSlotList = compareConcept.getAllSlotList();
		if (compareConcept instanceof RoleHolder) {
			conpareSlotList = ((RoleHolder)compareConcept).getAllSlotList();
		}
		List<Slot> searchSlotList = searchConcept.getAllSlotList();
		Slot searchSlot = null;
		Iterator<Slot> it = searchSlotList.iterator();
		while (it.hasNext()) {
			searchSlot = it.next();
			resultPoint += compareSlots(searchSlot, conpareSlotList, hasOtherNames);
		}
			
		return resultPoint;
	}
	
	/**
	 * Returns the best score of one query slot against a list of candidate slots. An equal slot,
	 * or a candidate with the query slot as ancestor, ends the search with 25. Otherwise each
	 * candidate sums hierarchy, role label and constraint parts plus the scores of child slots,
	 * and the highest total is kept. A null slot or an empty list gives 0.
	 */
	private int compareSlots(Slot slot, List<Slot> compareSlotlist, boolean hasOtherNames) {
		int maxPoint = 0;
		
		if (slot != null) {
			Iterator<Slot> it = compareSlotlist.iterator();
			while (it.hasNext()) {
				Slot compareSlot = it.next();
				int point = 0;
				// 25 equals SLOT_FULL_POINT, so an exact match earns the slot's full share.
				if (slot.equals(compareSlot) || compareSlot.isAncestorSlot(slot)) {
					maxPoint = 25;
					return maxPoint;
				}
				
				// Hierarchy part: 5 sibling, 3 family, 1 when the query slot has the candidate as
				// ancestor.
				if (compareSlot != null && compareSlot.isSibling(slot)) {
					point += 5;
				} else if (compareSlot != null && compareSlot.isFamily(slot)) {
					point += 3;
				} else if (slot.isAncestorSlot(compareSlot)) {
					point += 1;
				}
				
				if (hasOtherNames) {
					point += compareConceptLabels(slot.getRoleConcept(), compareSlot.getRoleConcept());
				} else {
					String roleName = slot.getRoleName().toUpperCase();
					String tmpRoleName = compareSlot.getRoleName().toUpperCase();
					point += compareLabels(roleName, tmpRoleName);
				}
				
				// Operator concepts are resolved first, so a part-of or region-of constraint is
				// compared through the concept it refers to.
				Concept con = slot.getConstraintConcept();
				con = getReferenceConcept(con);
				Concept conCon = compareSlot.getConstraintConcept();
				conCon = getReferenceConcept(conCon);
				
				// A matching or more general query constraint, or a candidate constraint that
				// accepts anything, earns 15 and skips the finer checks below.
				if (con != null && conCon != null && (con.equals(conCon) || con.isAncestorConcept(conCon))) {
					point += 15;
				} else if (conCon != null && (conCon instanceof AnyConcept || conCon instanceof BlankConcept)) {
					point += 15;
				} else {
					if ( conCon != null && conCon.isSibling(con)) {
						point += 5;
					} else if (conCon != null && conCon.isFamily(con)) {
						point += 3;
					} else if (con != null && conCon != null && conCon.isAncestorConcept(con)) {
						point += 1;
					}
					
					if (hasOtherNames) {
						point += compareConceptLabels(con, conCon);
					} else if (con != null && conCon != null) {
						String classConst = con.getLabel().toUpperCase();
						String compareClassConst = conCon.getLabel().toUpperCase();
						point += compareLabels(classConst, compareClassConst);
					}
					String value = slot.getConstraintValue();
					String tmpValue = compareSlot.getConstraintValue();
					// The value part ranges from -2 to 3, so a missing value on either side costs
					// 2 points. Example for this branch: family 3, partial role label 3, sibling
					// constraint 5, no constraint-label match 0, both values null -2, equal kind
					// 1, equal cardinality 1 gives 11.
					point += compareLabels(value, tmpValue) - 2;
					
					// An empty kind or cardinality on the query slot counts as a match.
					if (slot.getSlotKind().equals("") || slot.getSlotKind().equals(compareSlot.getSlotKind())) {
						point ++;
					}
					
					if (slot.getSlotCardinality().equals("") || slot.getSlotCardinality().equals(compareSlot.getSlotCardinality())) {
						point ++;
					}
				}
				
				// Only when the candidate has children are the query slot's direct children
				// scored, each against all of the candidate's slots, and added to this candidate's
				// total.
				if (compareSlot.getSlotList() != null && compareSlot.getSlotList().size() > 0) {
					Iterator<Slot> itit = slot.getSlotList().iterator();
					while (itit.hasNext()) {
						Slot tmpChildSlot = itit.next();
						point += compareSlots(tmpChildSlot, compareSlot.getAllSlotList(), hasOtherNames);
					}
				}
				// maxPoint starts at 0, so candidates with a negative total never count.
				if (point > maxPoint) {
					maxPoint = point;
				}
			}
			return maxPoint;
		}
		
		return maxPoint;
	}
	
	/**
	 * Part-of operators resolve to their part-of concept and region operators to their region-of
	 * concept; any other concept, or null, is returned as is.
	 */
	private Concept getReferenceConcept(Concept concept) {
		Concept rtnCon = concept;
		if (concept instanceof P_Operator) {
			rtnCon = ((P_Operator)concept).getPartOfConcept();
		} else if (concept instanceof R_Operator) {
			rtnCon = ((R_Operator)concept).getRegionOfConcept();
		}
		return rtnCon;
	}
	
	/**
	 * Highest reachable score: 25 for the node plus, for each slot from getAllSlotList, 25 and its
	 * children's points recursively. Example: one slot with two child slots gives 25 + (25 + 25 +
	 * 25) = 100. A null concept gives 25, so the divisor is never zero.
	 */
	private int getFullPoint(Concept concept) {
		int point = NODE_FULL_POINT;
		Slot tmpSlot = null;
		
		if (concept != null) {
			Iterator<Slot> it = concept.getAllSlotList().iterator();
			while (it.hasNext()) {
				tmpSlot = it.next();
				point += getFullPointForSlot(tmpSlot);
			}
			return point;
		} else {
			return point;
		}
	}
	
	/**
	 * 25 for the slot plus the recursive points of each slot its getAllSlotList returns.
	 */
	private int getFullPointForSlot(Slot slot) {
		int point = SLOT_FULL_POINT;
		Slot tmpSlot = null;
		
		if (slot != null) {
			Iterator<Slot> it = slot.getAllSlotList().iterator();
			while (it.hasNext()) {
				tmpSlot = it.next();
				point += getFullPointForSlot(tmpSlot);
			}
			return point;
		} else {
			return point;
		}
	}
	
	/**
	 * Best compareLabels score over every pairing of the upper-cased label and term labels of the
	 * two concepts; 0 when either is null. Example: "CAR" with term "AUTOMOBILE" against
	 * "AUTOMOBILE" scores 5 through the term pair.
	 */
	private int compareConceptLabels(Concept concept_1, Concept concept_2) {
		int point = 0;
		if (concept_1 == null || concept_2 == null) {
			return point;
		}
		String conLabel_1 = concept_1.getLabel().toUpperCase();
		String conLabel_2 = concept_2.getLabel().toUpperCase();
		point = compareLabels(conLabel_1, conLabel_2);
		
		if (concept_1.hasTerms() || concept_2.hasTerms()) {
			int t1 = 0;
			if (concept_1.hasTerms()) {
				t1 = concept_1.getTerms().size();
			}
			
			int t2 = 0;
			if (concept_2.hasTerms()) {
				t2 = concept_2.getTerms().size();
			}

			// Index 0 holds the main label and indices 1..n the terms, so the double loop also
			// covers label-against-label.
			String[] conLabelList_1 = new String[t1 + 1];
			String[] conLabelList_2 = new String[t2 + 1];
			
			conLabelList_1[0] = conLabel_1;
			conLabelList_2[0] = conLabel_2;

			for (int i = 0 ; i < t1 ; i ++) {
				conLabelList_1[i + 1] = concept_1.getTerms().get(i).getLabel().toUpperCase();
			}

			for (int j = 0 ; j < t2 ; j ++) {
				conLabelList_2[j + 1] = concept_2.getTerms().get(j).getLabel().toUpperCase();
			}
			
			for (int i = 0; i < t1 + 1; i ++) {
				for (int j = 0 ; j < t2 + 1 ; j ++) {
					int tmpPoint = compareLabels(conLabelList_1[i], conLabelList_2[j]);
					if (point < tmpPoint) {
						point = tmpPoint;
					}
				}
			}
			return point;
		} else {
			return point;
		}
	}
	
	/**
	 * Scores two labels from 0 to 5: 5 when either is blank or "*" or they are equal, 3 when one
	 * contains the other, 2 when a one-character gap matches, and 1 when both exceed three
	 * characters and a two-character gap matches. Null gives 0. Example: "CART" against "CAT"
	 * splits into "CA" and "T", which match in order, scoring 2.
	 */
	private int compareLabels(String label_1, String label_2) {
		int point = 0;
		if (label_1 == null || label_2 == null) {
			return point;
		}
		
		if (label_1.trim().length() == 0 || label_2.trim().length() == 0 || label_1.trim().equals(ANY_LABEL) || label_2.trim().equals(ANY_LABEL)) {
			return 5;
		} else if (label_1.equals(label_2)) {
			point += 5;
		} else if (isPartialMatched(label_1, label_2) || isPartialMatched(label_2, label_1)) {
			point += 3;
		} else if (isFuzzyMatched(label_1, label_2, 1) || isFuzzyMatched(label_2, label_1, 1)) {
			point += 2;
		} else if (label_1.length() > 3 && label_2.length() > 3 && (isFuzzyMatched(label_1, label_2, 2) || isFuzzyMatched(label_2, label_1, 2))) {
			point += 1;
		}

		return point;
	}
	
	/**
	 * True when label_1 occurs anywhere in label_2; the prefix and suffix tests are covered by the
	 * indexOf test.
	 */
	private boolean isPartialMatched(String label_1, String label_2) {
		if (label_2.startsWith(label_1)) {
			return true;
		} else if (label_2.endsWith(label_1)) {
			return true;
		} else if (label_2.indexOf(label_1) != -1) {
			return true;
		}
		return false;
	}
	
	// Matches label_2 against label_1 with "size" characters skipped at some inner position
	private boolean isFuzzyMatched(String label_1, String label_2, int size) {
		// A closing parenthesis, ASCII or full-width, anywhere after the first character makes the
		// result false.
		if (label_1.indexOf(")") > 0 || label_1.indexOf("）") > 0 ) {
			return false;
		}
		int len = label_1.length();
		try {
			if (len > 1 && len > size) {
				// The gap never touches the first or last character: "ABCDE" with size 2 tries
				// "A"+"DE" and "AB"+"E". Label text goes into the pattern unquoted, so regex
				// characters act as pattern syntax and an invalid pattern ends in the catch below
				// with false.
				for (int i = 1; i < len - size; i ++) {
					String str1 = label_1.substring(0, i);
					String str2 = label_1.substring(i + size, len);
					if (Pattern.matches(".*" + str1 + ".*" + str2 + ".*", label_2)) {
						return true;
					}
				}
			} else {
				return false;
			}
			return false;
		} catch(Exception e) {
			if(!(e instanceof PatternSyntaxException)){
				e.printStackTrace();
			}
			return false;
		}
	}
	
	/**
	 * Exchange sort in place, O(n²) and not stable, ordering the arrays from highest to lowest
	 * four-decimal rate text; entries with null text are never swapped. Returns the same list
	 * object.
	 */
	private List<Object[]> sortResultList(List<Object[]> resultList) {
		Object[] result1 = null;
		Object[] result2 = null;
		
		int rowCount = resultList.size();
		
		for (int i = 0 ; i < rowCount ; i ++) {
			for (int j = i + 1; j < rowCount; j ++) {
				result1 = resultList.get(i);
				result2 = resultList.get(j);
				String point1 = (String)result1[4];
				String point2 = (String)result2[4];
				if (point1 != null && point2 != null) {
					// point2 greater than point1 swaps them, e.g. "0.6667" moves ahead of
					// "0.5000", giving descending order.
					int c = point2.compareTo(point1);
					if (c > 0) {
						resultList.set(i, result2);
						resultList.set(j, result1);
					}
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Same descending exchange sort over the list from getResultList, comparing each SearchResult
	 * message as rate text. Every entry must be a SearchResult with a non-null message, or the
	 * cast or compareTo throws.
	 */
	private SearchReport sortResultListInReport(SearchReport report) {
		ReasonerResult result1 = null;
		ReasonerResult result2 = null;
		
		List<ReasonerResult> resultList = report.getResultList();
		
		int rowCount = resultList.size();
		
		for (int i = 0 ; i < rowCount ; i ++) {
			for (int j = i + 1; j < rowCount; j ++) {
				result1 = resultList.get(i);
				result2 = resultList.get(j);
				String point1 = ((SearchResult)result1).getMessage();
				String point2 = ((SearchResult)result2).getMessage();
				int c = point2.compareTo(point1);
				if (c > 0) {
					resultList.set(i, result2);
					resultList.set(j, result1);
				}
			}
		}
		return report;
	}
	
	/**
	 * Runs the label search on each bound ontology and merges the non-empty reports without
	 * sorting; numbering restarts at 1 for each ontology.
	 */
	public SearchReport doSearch(String searchLabel, int conceptType, String limitConcept, int option, boolean hasCaseSensitivity) {
		SearchReport report = new SearchReport();
		Iterator<Ontology> it = _ontologyList.iterator();
		while (it.hasNext()) {
			Ontology ont = it.next();
			System.out.println("search Ontology : \"" + ont.getLabel() + "\"");
			SearchReport tempReport = doSearch(ont, searchLabel, conceptType, limitConcept, option, hasCaseSensitivity);
			if (tempReport != null && tempReport.getResultCount() > 0) {
				report.addResultsInReport(tempReport);
			}
		}
		return report;
	}
	
	/**
	 * Returns null when no bound ontology has exactly this label.
	 */
	public SearchReport doSearch(String ontologyName, String searchLabel, int conceptType, String limitConcept, int option, boolean hasCaseSensitivity) {
		Ontology ont = getOntologyByLabel(ontologyName);
		if (ont != null) {
			return doSearch(ont, searchLabel, conceptType, limitConcept, option, hasCaseSensitivity);
		}
		return null;
	}
	
	public SearchReport doSearch(Ontology ontology, String searchLabel, int conceptType, String limitConcept, int option, boolean hasCaseSensitivity) {
		return doSearch(ontology, searchLabel, conceptType, limitConcept, option, hasCaseSensitivity, false, false, false);
	}
	
	/**
	 * Stores the case flag, match mode and type flags in fields read by checkLabels and
	 * checkSlotLabel, then tests each enabled candidate with checkLabel. A hit becomes a result
	 * numbered from 1 whose message is its path from getRefereneceLabel. A null ontology or label
	 * yields an empty report.
	 */
	public SearchReport doSearch(Ontology ontology, String searchLabel, int conceptType, String limitConcept, int option, boolean hasCaseSensitivity, boolean hasSubLang, boolean hasOtherNames, boolean hasDescription) {
		SearchReport report = new SearchReport();
		_hasCaseSensitivity = hasCaseSensitivity;
		_option = option;
		setConceptType(conceptType);
		
		Concept concept = null;
		if (limitConcept != null && limitConcept.length() > 0) {
			concept = HZTransitionReasoner.getConceptByLabel(ontology, limitConcept);
		}

		if (ontology != null && searchLabel != null) {

			List<HozoOntologyObject> searchList = getOntologyObjectList(ontology);
			HozoOntologyObject resultObject = null;
			SearchResult result = null;
			Iterator<HozoOntologyObject> it = searchList.iterator();
			int i = 1;
			while (it.hasNext()) {
				HozoOntologyObject ontologyObject = it.next();
				if ((ontologyObject instanceof BasicConcept && _canSearchBasicConcept) ||
					(ontologyObject instanceof WholeConcept && _canSearchWholeConcept) ||
					(ontologyObject instanceof RelationConcept && _canSearchRelationConcept) ||
					(ontologyObject instanceof Slot && _canSearchRoleConcept) ||
					(ontologyObject instanceof RoleHolder && _canSearchRoleHolder) ||
					(ontologyObject instanceof Slot && _canSearchConstConcept) ||
					(ontologyObject instanceof Slot && _canSearchConstValue) ||
					(ontologyObject instanceof RConceptRelation && _canSearchRCRelation)) {
					resultObject = checkLabel(ontologyObject, searchLabel, concept, hasSubLang, hasOtherNames, hasDescription);
					if (resultObject != null) {
						result = createSearchResult(resultObject, i, getRefereneceLabel(resultObject));
						if (result != null) {
							report.addResult(result);
							i ++;
						}
					}
				}
			}
			return report;
		} else {
			return report;
		}
	}
		
	private List<HozoOntologyObject> getOntologyObjectList(Ontology ontology) {
		return getOntologyObjectList(ontology, true);
	}
		
	/**
	 * Builds the candidate list from the ontology's lists that the current flags need, so
	 * setConceptType must run first. A list appears once per enabled group, while the callers'
	 * filters still check each object's own type.
	 */
	private List<HozoOntologyObject> getOntologyObjectList(Ontology ontology, boolean hasOtherNames) {
		List<HozoOntologyObject> rtnList = new ArrayList<HozoOntologyObject>();

		if (_canSearchWholeConcept || _canSearchRelationConcept) {
			rtnList.addAll(ontology.getConceptList());
		} 
		if (_canSearchRoleConcept || _canSearchConstConcept || _canSearchConstValue) {
			rtnList.addAll(ontology.getSlots());
		}
		if (_canSearchRCRelation) {
			rtnList.addAll(ontology.getRelations());
		}
		if (_canSearchRoleHolder) {
			rtnList.addAll(ontology.getRoleHolders());
		}
		// Both search paths call the one-argument form, which passes true, so partial concept
		// structures are always appended.
		if (hasOtherNames) {
			rtnList.addAll(ontology.getPartialConceptStructures());
		}
		return rtnList;
	}
	
	/**
	 * Results from label search carry only object, index and path message.
	 */
	private SearchResult createSearchResult(HozoObject object, int index, String mes) {
		SearchResult result = new SearchResult();
		result.setHozoObject(object);
		result.setIndex(index);
		result.setMessage(mes);
		return result;
	}
	
	/**
	 * Similarity results also carry the rate and the relation type from getCompareConceptPoint.
	 */
	private SearchResult createSearchResult(HozoObject object, int index ,double rate, String mes, int type) {
		SearchResult result = new SearchResult(type);
		result.setHozoObject(object);
		result.setIndex(index);
		result.setCoincidenceRate(rate);
		result.setMessage(mes);
		return result;
	}
	
	private HozoOntologyObject checkLabel(HozoOntologyObject ontologyObject, String searchLabel, Concept limitConcept) {
		return checkLabel(ontologyObject, searchLabel, limitConcept , false, true, false);
	}
	
	/**
	 * Dispatches on the object's type to the matching label check; a partial concept structure is
	 * tested only by its own label. A matching object is still dropped unless it passes
	 * checkSuperConcept.
	 */
	private HozoOntologyObject checkLabel(HozoOntologyObject ontologyObject, String searchLabel, Concept limitConcept, boolean hasSubLang, boolean hasOtherNames, boolean hasDescription) {
		HozoOntologyObject tmpOntologyObject = null;
		if (ontologyObject != null) {
			if (ontologyObject instanceof BasicConcept) {
				if (checkConceptLabel((BasicConcept)ontologyObject, searchLabel, hasSubLang, hasOtherNames, hasDescription)) {
					tmpOntologyObject = ontologyObject;
				}
			} else if (ontologyObject instanceof RoleHolder) {
				if (checkRoleHolderLabel((RoleHolder)ontologyObject, searchLabel, hasSubLang, hasOtherNames, hasDescription)) {
					tmpOntologyObject = ontologyObject;
				}
			} else if (ontologyObject instanceof Slot) {
				if (checkSlotLabel((Slot)ontologyObject, searchLabel, hasSubLang, hasOtherNames, hasDescription)) {
					tmpOntologyObject = ontologyObject;
				}
			} else if (ontologyObject instanceof RConceptRelation) {
				if (checkRelationLabel((RConceptRelation)ontologyObject, searchLabel, hasSubLang, hasOtherNames, hasDescription)) {
					tmpOntologyObject = ontologyObject;
				}
			} else if (ontologyObject instanceof PartialConceptStructure) {
				if (checkLabels(ontologyObject.getLabel(), searchLabel)) {
					tmpOntologyObject = ontologyObject;
				}
			}
		}
		if (checkSuperConcept(tmpOntologyObject, limitConcept)) {
			return tmpOntologyObject;
		}
		return null;
	}
	
	/**
	 * Tries the main label, then the sub label, the other-name terms and the description, each
	 * only if enabled, stopping at the first match.
	 */
	private boolean checkConceptLabel(Concept concept, String searchLabel, boolean hasSubLang, boolean hasOtherNames, boolean hasDescription) {
		boolean rtnBoo = false;
		if (concept != null && searchLabel != null) {
			rtnBoo = checkLabels(concept.getLabel(), searchLabel);
		}
		if (!rtnBoo && hasSubLang) {
			rtnBoo = checkLabels(concept.getSubLabel(), searchLabel);
		}
		if (!rtnBoo && hasOtherNames) {
			rtnBoo = checkOtherLabels(concept, searchLabel);
		}
		if (!rtnBoo && hasDescription) {
			rtnBoo = checkLabels(concept.getDescription(), searchLabel);
		}

		return rtnBoo;
	}
	
	/**
	 * True when any term label of the concept matches; false for a null concept or one without
	 * terms.
	 */
	private boolean checkOtherLabels(Concept concept ,String searchLabel) {
		boolean rtnBoo = false;
		if (concept != null && concept.hasTerms()){
			Iterator<Term> it = concept.getTerms().iterator();
			Term term = null;
			while (it.hasNext()) {
				term = it.next();
				if (checkLabels(term.getLabel(), searchLabel)) {
					rtnBoo = true;
					break;
				}
			}
		}
		return rtnBoo;
	}
	
	private boolean checkRoleHolderLabel(RoleHolder roleHolder, String searchLabel, boolean hasSubLang, boolean hasOtherNames, boolean hasDescription) {
		boolean rtnBoo = false;
		if (roleHolder != null && searchLabel != null) {
			rtnBoo = checkLabels(roleHolder.getLabel(), searchLabel);
		}
		if (!rtnBoo && hasSubLang) {
			rtnBoo = checkLabels(roleHolder.getSubLabel(), searchLabel);
		}
		if (!rtnBoo && hasOtherNames) {
			rtnBoo = checkOtherLabels(roleHolder, searchLabel);
		}
		if (!rtnBoo && hasDescription) {
			rtnBoo = checkLabels(roleHolder.getDescription(), searchLabel);
		}

		return rtnBoo;
	}
	
	/**
	 * Tests each enabled aspect of the slot in turn, stopping at the first match: role name, sub
	 * role name and role concept terms; then the constraint concepts, all of them for an
	 * or-constraint; then the constraint value and sub value; finally the description.
	 */
	private boolean checkSlotLabel(Slot slot, String searchLabel, boolean hasSubLang, boolean hasOtherNames, boolean hasDescription) {
		
		boolean rtnBoo = false;
		
		if (slot != null && searchLabel != null) {
			// These flags come from setConceptType, so they decide which parts of the slot a query
			// can match.
			if (!rtnBoo && _canSearchRoleConcept) {
				rtnBoo = checkLabels(slot.getRoleName(), searchLabel);
				if (!rtnBoo && hasSubLang) {
					rtnBoo = checkLabels(slot.getSubRoleName(), searchLabel);
				}
				if (!rtnBoo && hasOtherNames) {
					rtnBoo = checkOtherLabels(slot.getRoleConcept(), searchLabel);
				}
			}
			if (!rtnBoo && _canSearchConstConcept) {
				// Each constraint concept goes through the full concept check, including sub
				// label, terms and description when enabled.
				if (slot.isOrConstraintConcept()) {
					List<Concept> orConList = slot.getConstraintConceptList();
					Concept orCon = null;
					Iterator<Concept> it = orConList.iterator();
					while (it.hasNext()) {
						orCon = it.next();
						if (orCon != null) {
							rtnBoo = checkConceptLabel(orCon, searchLabel, hasSubLang, hasOtherNames, hasDescription);
						}
						if (rtnBoo) {
							break;
						}
					}
				} else {
					Concept constCon = slot.getConstraintConcept();
					if (constCon != null) {
						rtnBoo = checkConceptLabel(constCon, searchLabel, hasSubLang, hasOtherNames, hasDescription);
					}
				}
			}
			if (!rtnBoo && _canSearchConstValue) {
				if (slot.getConstraintValue() != null) {
					rtnBoo = checkLabels(slot.getConstraintValue(), searchLabel);
				}
				if (!rtnBoo && hasSubLang) {
					if (slot.getSubConstraintValue() != null) {
						rtnBoo = checkLabels(slot.getSubConstraintValue(), searchLabel);
					}
				}
			}
			if (!rtnBoo && hasDescription) {
				rtnBoo = checkLabels(slot.getDescription(), searchLabel);
			}
		}
		
		return rtnBoo;
	}
	
	/**
	 * Uses the relation concept's label, sub label and terms when the relation has one, and the
	 * relation's own label and sub label otherwise; terms are not checked without a relation
	 * concept.
	 */
	private boolean checkRelationLabel(RConceptRelation relation, String searchLabel, boolean hasSubLang, boolean hasOtherNames, boolean hasDescription) {
		boolean rtnBoo = false;
		if (relation != null && searchLabel != null) {
			if (relation.getRelationConcept() != null) {
				rtnBoo = checkLabels(relation.getRelationConcept().getLabel(), searchLabel);
			} else {
				rtnBoo = checkLabels(relation.getLabel(), searchLabel);
			}
			if (!rtnBoo && hasSubLang) {
				if (relation.getRelationConcept() != null) {
					rtnBoo = checkLabels(relation.getRelationConcept().getSubLabel(), searchLabel);
				} else {
					rtnBoo = checkLabels(relation.getSubLabel(), searchLabel);
				}
			}
			if (!rtnBoo && hasOtherNames && relation.getRelationConcept() != null) {
				rtnBoo = checkOtherLabels(relation.getRelationConcept(), searchLabel);
			}
			if (!rtnBoo && hasDescription) {
				rtnBoo = checkLabels(relation.getDescription(), searchLabel);
			}
		}
		
		return rtnBoo;
	}
	
	/**
	 * Both labels are trimmed, so surrounding spaces never block a match; an unknown _option
	 * matches nothing.
	 */
	private boolean checkLabels(String conceptLabel, String searchLabel) {
		String strConceptLabel = conceptLabel.trim();
		String strSearchLabel = searchLabel.trim();
		if (!_hasCaseSensitivity) {
			strConceptLabel = strConceptLabel.toUpperCase();
			strSearchLabel = strSearchLabel.toUpperCase();
		}
		
		switch (_option) {
		case MATCH_FULL:
			if (strConceptLabel.equals(strSearchLabel)) {
				return true;
			}
			break;
		case MATCH_FORWARD:
			if (strConceptLabel.startsWith(strSearchLabel)) {
				return true;
			}
			break;
		case MATCH_BACKWARD:
			if (strConceptLabel.endsWith(strSearchLabel)) {
				return true;
			}
			break;
		case MATCH_PARTIAL:
			if (strConceptLabel.indexOf(strSearchLabel) >= 0) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * With no limit concept, or no object, everything passes. Otherwise the object is reduced to a
	 * concept: itself for concepts and role holders, the owner concept for slots and partial
	 * structures, and the relation concept for relations. It passes only if that concept's
	 * isAncestorConcept holds for the limit; other types fail.
	 */
	private boolean checkSuperConcept(HozoOntologyObject ontologyObject, Concept limitConcept) {
		if (ontologyObject != null && limitConcept != null) {
			Concept tempConcept = null;
			if (ontologyObject instanceof BasicConcept) {
				tempConcept = (BasicConcept)ontologyObject;
			} else if (ontologyObject instanceof RoleHolder) {
				tempConcept = (RoleHolder)ontologyObject;
			} else if (ontologyObject instanceof Slot) {
				tempConcept = ((Slot)ontologyObject).getOwnerConcept();
			} else if (ontologyObject instanceof RConceptRelation) {
				tempConcept = ((RConceptRelation)ontologyObject).getRelationConcept();
			} else if (ontologyObject instanceof PartialConceptStructure) {
				tempConcept = ((PartialConceptStructure)ontologyObject).getOwnerConcept();
			}
			
			if (tempConcept != null && tempConcept.isAncestorConcept(limitConcept)) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	// Each bit of conceptType enables one kind of search target
	private void setConceptType(int conceptType) {
		// Every flag is set true first, so only bits that are 0 turn a kind off. Example: 9
		// decodes to {1,0,0,1,0,0,0,0}, leaving whole concepts and role holders on, with basic
		// concepts off because bit 1 is 0.
		resetConceptType();
		if (conceptType < ALL_CONCEPTS) {
			int[] types = decimalToBinary_int(conceptType , 8);
			if (types[0] == 0) {_canSearchWholeConcept = false;}
			if (types[1] == 0) {_canSearchRelationConcept = false;}
			if (types[2] == 0) {_canSearchRoleConcept = false;}
			if (types[3] == 0) {_canSearchRoleHolder = false;}
			if (types[4] == 0) {_canSearchConstConcept = false;}
			if (types[5] == 0) {_canSearchConstValue = false;}
			if (types[6] == 0) {_canSearchRCRelation = false;}
			// Basic concepts stay searchable only when both of the first two bits are set, as in
			// 3.
			if (types[0] == 0 || types[1] == 0) {_canSearchBasicConcept = false;}
		}
	}
	/**
	 * Returns the low-order bits first: index 0 is the 1 bit and index 6 the 64 bit.
	 */
	private static int[] decimalToBinary_int(int dec ,int length) {
		int[] nisin = new int[length];
		for (int i = 0; i < length; i++) {
			nisin[i] = dec%2;
			dec = dec / 2;
		}
		return nisin;
	}
	
	private void resetConceptType() {
		_canSearchWholeConcept = true;
		_canSearchRelationConcept = true;
		_canSearchBasicConcept = true;
		_canSearchRoleConcept = true;
		_canSearchRoleHolder = true;
		_canSearchConstConcept = true;
		_canSearchConstValue = true;
		_canSearchRCRelation = true;
	}

	/* (非 Javadoc)
	 * @see HZReasoner#execute()
	 */
	public ReasonerReport execute() {
		// Returns the report created in the constructor; the search methods return their own
		// reports instead of filling this one.
		return _report;
	}
	
	/**
	 * Stored for getSearchCondition; the search methods here take their settings as parameters.
	 */
	public void setSearchCondition(SearchCondition condition) {
		_condition = condition;
	}
	
	public SearchCondition getSearchCondition() {
		return _condition;
	}
	
	/**
	 * Returns the first bound ontology whose label equals the argument exactly, or null for a null
	 * or empty label or no match.
	 */
	private Ontology getOntologyByLabel(String ontologyLabel) {
		Ontology ontology = null;
		if (ontologyLabel == null || ontologyLabel.length() <= 0 || _ontologyList == null || _ontologyList.size() <= 0) {
			return ontology;
		}
		Iterator<Ontology> it = _ontologyList.iterator();
		Ontology tmpOntology = null;
		while (it.hasNext()) {
			tmpOntology = it.next();
			if (tmpOntology.getLabel().equals(ontologyLabel)) {
				ontology = tmpOntology;
				break;
			}
		}
		return ontology;
	}

	/**
	 * Builds the result message as a path: "/" plus the root path for a concept, the owner's root
	 * path plus the slot path for a slot, and the owner's root path plus the dependent slot's path
	 * for a role holder. An RConceptRelation gives its relation slots' paths joined by ", ",
	 * another relation its label, and anything else "".
	 */
	private String getRefereneceLabel(HozoOntologyObject hoObj) {
		String rtnStr = "";
		Slot refSlot = null;
		
		if(hoObj != null) {
			if (hoObj instanceof Concept) {
				Concept con = (Concept)hoObj;
				if (hoObj instanceof RoleHolder) {
					refSlot = ((RoleHolder)hoObj).getDependentSlot();
					rtnStr = "/" + refSlot.getOwnerConcept(false).getRootPath() + refSlot.getSlotPath();
				} else {
					rtnStr = "/" + con.getRootPath();
				}
			} else if (hoObj instanceof Relation) {
				Relation rel = (Relation)hoObj;
				if (rel instanceof RConceptRelation) {
					RSlotRelation slotRel = null;
					List<RSlotRelation> relSlotList = ((RConceptRelation)rel).getSlotRelationList();
					Iterator<RSlotRelation> it = relSlotList.iterator();
					while (it.hasNext()) {
						slotRel = it.next();
						if (slotRel != null && slotRel.getRelationSlot() != null) {
							if (rtnStr.length() > 0) {
								rtnStr += ", " + slotRel.getRelationSlot().getSlotPath();
							} else {
								rtnStr = slotRel.getRelationSlot().getSlotPath();
							}
						}
					}
				} else {
					rtnStr = rel.getLabel();
				}
			} else if (hoObj instanceof Slot) {
				Slot slot = (Slot)hoObj;
				rtnStr = "/" + slot.getOwnerConcept(false).getRootPath() + slot.getSlotPath();
			}
		}
		return rtnStr;
	}

}
