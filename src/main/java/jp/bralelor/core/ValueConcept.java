/*
 * Concept holding a literal value and its data type; setting the data type also makes it the
 * concept's label.
 */
package jp.bralelor.core;

import jp.bralelor.core.util.InvalidValueException;

public class ValueConcept extends Concept {

	protected boolean isValid;
	private String _value;
	private String _dataType;

	public static final int CONCEPT_TYPE 	= 7;

	protected static final String INVALID_VALUE_MESSAGE = "不正な値です";

	
	public ValueConcept(Ontology ont) {
		super(ont);

		this.setType(CONCEPT_TYPE);
	}

	public String getDataType(){
		return this._dataType;
	}

	public String getValue(){
		return this._value;
	}

	public void setDataType(String type){
		// Label and data type are kept equal: after setting integer, both read integer.
		super.setLabel(type);
		this._dataType = type;
	}

	public void setValue(String val) throws InvalidValueException {
		try {
			this._value = val;
		} catch(Exception e) {
			throw new InvalidValueException(INVALID_VALUE_MESSAGE,val);
		}
	}

	public boolean isValid(){
		return this.isValid;
	}
}
