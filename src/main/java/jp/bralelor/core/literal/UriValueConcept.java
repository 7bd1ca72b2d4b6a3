package jp.bralelor.core.literal;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.corex.util.HZFileUtility;
import jp.bralelor.core.util.InvalidValueException;

/**
 * URI型の値<br>
 * 
 */

public class UriValueConcept extends ValueConcept {
  final static public String VALUE_TYPE = "uri";
  final static public String DEFAULT_VALUE = "";

  /**
   * URIの値を生成
   * 
   * @param ont
   *            オントロジー
   */
  public UriValueConcept(Ontology ont) {
    // 親クラスを生成
    super(ont);
    // Whether the empty default is stored depends on HZFileUtility.isURI; if it rejects it, the
    // failure is swallowed.
    initValue();
  }

  /**
   * URIの値を生成
   * 
   * @param ont
   *            オントロジー
   * @param value
   *            値
   */
  public UriValueConcept(Ontology ont, String value) {
    super(ont);
    try {
      // A value that is not a URI is ignored without an error, and the data type stays unset.
      this.setValue(value);
    } catch (Exception ex) {
    }
  }

  /**
   * 値を初期化
   */
  private void initValue() {
    try {
      this.setDataType(VALUE_TYPE);
      this.setValue(DEFAULT_VALUE);
    } catch (Exception ex) {
    }
  }

  /**
   * 値を設定<br>
   * 
   * @param val
   *            値
   * @exception InvalidValueException
   *                不正な値
   */
  public void setValue(String val) throws InvalidValueException {
    // 値が有効か判定
    if (this.isValid(val)) {
      // 値を設定
      super.setValue(val);
    } else {
      throw (new InvalidValueException("\u4e0d\u6b63\u306a\u5024\u3067\u3059", val));
    }
  }

  /**
   * 値の正当性を判定
   * 
   * @return 値が正しいならtrue
   */
  public boolean isValid() {
    return this.isValid(this.getValue());
  }

  /**
   * 値が有効か判定
   * 
   * @param value
   *            判定する文字列
   * @return 値が有効か
   */
  static public boolean isValid(String value) {
    // All validity rules, including how null and empty input are treated, are left to
    // HZFileUtility.isURI.
    return HZFileUtility.isURI(value);
  }
}
