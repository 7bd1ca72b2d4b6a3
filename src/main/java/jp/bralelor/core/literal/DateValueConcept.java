package jp.bralelor.core.literal;

import java.text.DateFormat;
import java.util.Date;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.util.InvalidValueException;

/**
 * 日付型の値<br>
 */
public class DateValueConcept extends ValueConcept {
	final static public String VALUE_TYPE="date";
	final static public String DEFAULT_VALUE="1970/01/01 00:00:00";
	
	/**
	 * 日付型の値を生成
	 * @param ont オントロジー
	 */
	public DateValueConcept(Ontology ont){
		//親クラスを生成
		super(ont);
		// The default below has to parse under the locale's date format for initValue to store it.
		initValue();
	}
	/**
	 * 日付型の値を生成
	 * @param ont オントロジー
	 * @param value 値
	 */
	public DateValueConcept(Ontology ont,String value){
		super(ont);
		try {
			// Parse failures are swallowed, so a bad date leaves the value unset without any
			// error.
			this.setValue(value);
		}catch(Exception ex){}
	}
	/**
	 * 値を初期化
	 */
	private void initValue() {
		try {
			this.setDataType(VALUE_TYPE);
			this.setValue(DEFAULT_VALUE);
		}catch(Exception ex) {}
	}
	/**
	 * 値を設定<br>
	 * @param val 値
	 * @exception InvalidValueException 不正な値
	 */
	public void setValue(String val) throws InvalidValueException {
		//値が有効か判定
		if(this.isValid(val)){
			//値を設定
			super.setValue(val);
		}else{
			throw(new InvalidValueException("\u4e0d\u6b63\u306a\u5024\u3067\u3059",val));
		}
	}
	/**
	 * 値の正当性を判定
	 * @return 値が正しいならtrue
	 */
	public boolean isValid() {
		return this.isValid(this.getValue());
	}
	/**
	 * 値が有効か判定
	 * @param value 判定する文字列
	 * @return 値が有効か
	 */
	static public boolean isValid(String value){
		// Only a leading date is parsed with the default locale, so an input such as "1970/01/01
		// 00:00:00" is accepted only if that locale's pattern matches.
		try{
			//DateFormatインスタンスの生成
			DateFormat df=DateFormat.getDateInstance();
			//文字列をパース
			Date date=df.parse(value);
			if(date==null) {
				return false;
			}else {
				return true;
			}
		}catch(Exception ex){
			// A null value or unparseable text ends up here and is reported as invalid.
			return false;
		}
	}
}
