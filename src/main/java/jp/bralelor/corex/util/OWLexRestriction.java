/*
 * Builds OWL restrictions for exported classes and writes each one as an
 * rdfs:subClassOf/owl:Restriction XML fragment. The constructor registers every new restriction
 * with its target class, so creating one is enough to attach it. setOWLexRestriction walks a
 * class's roles and creates restrictions from them. It makes an allValuesFrom per role, a
 * cardinality restriction from the role slot's cardinality string, and someValuesFrom restrictions
 * on the role holder over the inheritFrom property. getOwlXML later renders a restriction, and it
 * delegates to getUnionOfClassList when more than one class must be combined.
 */
package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.Iterator;

import jp.bralelor.core.Slot;

class OWLexRestriction {

	OWLexClass target;
	OWLexProperty onProperty;
	int type;
	
	/**
	 * Type codes stored in the type field and tested one by one in getOwlXML; the three
	 * cardinality codes use car_val, the other two use class_list.
	 */
	static int cardinality = 0; 
	static int maxCardinality = 1;
	static int minCardinality = 2;
	static int allValuesFrom = 3;
	static int someValuesFrom = 4;
	
	//just for allvaluesFrom & someValuesFrom
	private ArrayList<OWLexClass> class_list;
	//just for cardinality & maxcardinality & mincardinaltiy
	int car_val;
	
	public OWLexRestriction(OWLexClass cls,OWLexProperty prop,int t){
		super();
		target = cls;
		// Registration happens here, which is why the callers below can discard the new object
		// after setting car_val.
		cls.addRestriction(this);
		
		onProperty = prop;
		type = t;

		// class_list exists only for these two types, so addClass must only be called on
		// allValuesFrom or someValuesFrom restrictions.
		if(type == OWLexRestriction.allValuesFrom ||
				type == OWLexRestriction.someValuesFrom)
			class_list = new ArrayList<OWLexClass>();
	}
	
	protected void addClass(OWLexClass cls){
		class_list.add(cls);		
	}
	/**
	 * <pre><code>
	 * 	<rdfs:subClassOf><!-- ClassRestriction1 カード制約(Slot)に対応 -->
	 * 		<owl:Restriction>
	 * 			<owl:onProperty rdf:resource="#HasAbstractArtwork"/>
	 * 			<owl:allValuesFrom><!-- 0..1 -->
	 * 				<owl:Class>
	 * 					<owl:unionOf rdf:parseType="Collection">
	 * 						<owl:Class rdf:about="#AbstractArtwork1_rdfs:label"/>   
	 *           			<owl:Class rdf:about="#AbstractArtwork2_rdfs:label"/>												
	 *            				<owl:Class rdf:about="#AbstractArtwork3_rdfs:label"/>
	 *          			</owl:unionOf>
	 *        			</owl:Class>
	 *      		</owl:allValuesFrom>
	 * 		</owl:Restriction>
	 *	</rdfs:subClassOf>
	 * 
	 * </code></pre>
	 */
	protected static void setOWLexRestriction(OWLexClass cls){
		//ロールプレイ概念の場合、役割+パーソナライズも制約として与える．
		if(cls instanceof OWLexClassRH){
			// For a role holder, the role concept's roles and each player's roles are appended to
			// the holder's own list, so the loop below emits restrictions for them as well.
			OWLexClassRH rh = (OWLexClassRH)cls;
			rh.getRoleList().addAll(rh.getRoleConcept().getRoleList());
			Iterator<OWLexClass> pps = rh.getRoleConcept().getPPlayerList().iterator();
			while(pps.hasNext())rh.getRoleList().addAll(pps.next().getRoleList());
		}
		
		Iterator<OWLexClassRole> it_role = cls.getRoleList().iterator();
		while(it_role.hasNext()){
			OWLexClassRole role = it_role.next();
			Slot slot = role.getHozoRoleConcept().getDependentSlot();
			OWLexProperty prop = role.getHasRole();

			// Each role yields an allValuesFrom on its hasRole property with exactly one class, so
			// it renders in the single rdf:resource form.
			OWLexRestriction allValues = new OWLexRestriction(cls,prop,OWLexRestriction.allValuesFrom);
			allValues.addClass(role);

			// A string without ".." is an exact count, e.g. "2" gives cardinality 2; anything with
			// ".." is handled as a range below.
			int car_index=slot.getSlotCardinality().indexOf("..");
			if(car_index==-1){
				String strCardinality = slot.getSlotCardinality();
				if(strCardinality != null){
					try{
						int intCardinality = Integer.parseInt(strCardinality);
						OWLexRestriction rest = new OWLexRestriction(cls,prop,cardinality);
						rest.car_val = intCardinality;
					}
					catch(Exception e){
						// A non-numeric value such as "n" only prints a warning with the slot
						// path, and no cardinality restriction is created for that role.
						if(e instanceof NumberFormatException){
							System.out.println("[warning] Invalid Cardinality (throws NumberFormatException) : " 
									+strCardinality+" (at "+slot.getSlotPath()+")");
						}
						else{
							e.printStackTrace();
						}
					}							
				}
			}
			else{
				// A nonzero minimum produces only a minCardinality and the maximum is then
				// ignored; otherwise a maximum is emitted unless it is 0 or 99.
				if(Slot.getMinimumSlotCardinality(slot)!=0){
					OWLexRestriction rest = new OWLexRestriction(cls,prop,minCardinality);
					rest.car_val = Slot.getMinimumSlotCardinality(slot);	
				}
				else if(Slot.getMaximumSlotCardinality(slot)!=0 && Slot.getMaximumSlotCardinality(slot)!=99){
					OWLexRestriction rest = new OWLexRestriction(cls,prop,maxCardinality);
					rest.car_val = Slot.getMaximumSlotCardinality(slot);
				}				
			}
			
			//sub-conceptのSome制約 (すべてのsubclassのスロットでSomeを行う．)
			//ロールプレイの場合，パーソナライズのスロットにもSomeを行う．
			OWLexClassRH rh = role.getRoleHolder();
			// Each role also gives its holder a someValuesFrom over the inheritFrom property,
			// pointing at the role.
			OWLexRestriction rest = new OWLexRestriction(rh,
					OWLexManager.prop_inheritFrom,
					OWLexRestriction.someValuesFrom);
			rest.addClass(role);
			// When the role has players, a second someValuesFrom lists all of them; two or more
			// are rendered as a union.
			if(role.getPPlayerList().size()>=1){
				OWLexRestriction rest2 = new OWLexRestriction(rh,OWLexManager.prop_inheritFrom,
						OWLexRestriction.someValuesFrom);
				Iterator<OWLexClass> pps = role.getPPlayerList().iterator();
				while(pps.hasNext())rest2.addClass(pps.next());
			}
		}
	}
	
	/**
	 * The output always contains the onProperty line, and the type then selects the value element;
	 * an allValuesFrom or someValuesFrom with an empty class list emits no value element.
	 */
	protected String getOwlXML(){
		if(OWLexManager.debug)System.out.println("---getOwlXMLforRestriction:");
		StringBuffer strBuf = new StringBuffer();
		
		strBuf.append( ExportHozoToOWLFull.addTabSpace(1) + "<rdfs:subClassOf>" + "\n");
		strBuf.append( ExportHozoToOWLFull.addTabSpace(2) + "<owl:Restriction>" + "\n");
		strBuf.append( 	ExportHozoToOWLFull.addTabSpace(3) + 
				"<owl:onProperty rdf:resource=" + "\"" + 
				"#" + onProperty.getName() + "\"" + 
		" />" + "\n");
				
		
		if( type == OWLexRestriction.allValuesFrom ){
			// One class is written as an rdf:resource reference; several are wrapped in an
			// anonymous owl:Class unionOf.
			if( class_list.size() == 1){
				strBuf.append( 	ExportHozoToOWLFull.addTabSpace(3) + 
						"<owl:allValuesFrom rdf:resource=" + "\"" + 
						"#" + class_list.get(0).getName() + "\"" +
				" />" + "\n");
			}
			else if(class_list.size()>1){
				strBuf.append( ExportHozoToOWLFull.addTabSpace(3) + 
				"<owl:allValuesFrom>" + "\n");
				strBuf.append(getUnionOfClassList());
				strBuf.append( ExportHozoToOWLFull.addTabSpace(3) + 
				"</owl:allValuesFrom>" + "\n");
			}				
		}
		else if( type == OWLexRestriction.someValuesFrom){
			if( class_list.size() == 1){
				strBuf.append( 	ExportHozoToOWLFull.addTabSpace(3) + 
						"<owl:someValuesFrom rdf:resource=" + "\"" + 
						"#" + class_list.get(0).getName() + "\"" +
				" />" + "\n");
			}
			else if(class_list.size()>1){
				strBuf.append( ExportHozoToOWLFull.addTabSpace(3) + 
				"<owl:someValuesFrom>" + "\n");
				strBuf.append(getUnionOfClassList());
				strBuf.append( ExportHozoToOWLFull.addTabSpace(3) + 
				"</owl:someValuesFrom>" + "\n");
			}			
		}
		else if( type == OWLexRestriction.cardinality){
			// car_val is written as an xsd:nonNegativeInteger literal; if it was never set it
			// prints as 0.
			strBuf.append(ExportHozoToOWLFull.addTabSpace(3)+"<owl:cardinality" +
					" rdf:datatype=\""+"http://www.w3.org/2001/XMLSchema#nonNegativeInteger"+"\">"
					+car_val+"</owl:cardinality>"+"\n");
		}
		else if( type == OWLexRestriction.maxCardinality){
			strBuf.append(ExportHozoToOWLFull.addTabSpace(3)+"<owl:maxCardinality" +
					" rdf:datatype=\""+"http://www.w3.org/2001/XMLSchema#nonNegativeInteger"+"\">"
					+car_val+"</owl:maxCardinality>"+"\n");
		}
		else if( type == OWLexRestriction.minCardinality){
			strBuf.append(ExportHozoToOWLFull.addTabSpace(3)+"<owl:minCardinality" +
					" rdf:datatype=\""+"http://www.w3.org/2001/XMLSchema#nonNegativeInteger"+"\">"
					+car_val+"</owl:minCardinality>"+"\n");
		}
		
		strBuf.append( ExportHozoToOWLFull.addTabSpace(2) + "</owl:Restriction>" + "\n");
		strBuf.append( ExportHozoToOWLFull.addTabSpace(1) + "</rdfs:subClassOf>" + "\n");		
		
		return strBuf.toString();
	}
	
	/**
	 * Only reached when class_list has more than one entry; each class becomes one rdf:about line,
	 * in list order, nested at tab levels 4 to 6.
	 */
	protected String getUnionOfClassList(){
		StringBuffer strBuf = new StringBuffer();		
		
		strBuf.append( ExportHozoToOWLFull.addTabSpace(4) + "<owl:Class>" + "\n");
		strBuf.append( ExportHozoToOWLFull.addTabSpace(5)+ "<owl:unionOf rdf:parseType=\"" + 
				"Collection\"" + ">"+ "\n");
		
		Iterator<OWLexClass> it = class_list.iterator();
		while(it.hasNext()){			
			strBuf.append( ExportHozoToOWLFull.addTabSpace(6) + 
					"<owl:Class rdf:about=\"" + "#"+ it.next().getName() + "\"" + 
			" />" + "\n");
		}		
		
		strBuf.append( ExportHozoToOWLFull.addTabSpace(5) + "</owl:unionOf>" + "\n");		
		strBuf.append( ExportHozoToOWLFull.addTabSpace(4) + "</owl:Class>" + "\n");
		
		return strBuf.toString();
	}
}
