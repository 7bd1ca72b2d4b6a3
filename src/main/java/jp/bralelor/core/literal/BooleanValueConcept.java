/*
 * Holds a boolean literal as a string and checks each assignment. setValue accepts only "true" or
 * "false", in any letter case, and throws InvalidValueException for anything else. The static
 * isValid holds that rule, and the instance isValid checks the stored value against it again. Both
 * constructors swallow a rejected value instead of passing the exception on.
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.util.InvalidValueException;

/**
 * 論理型の値
 * 
 */
public class BooleanValueConcept extends ValueConcept {
  final static public String VALUE_TYPE = "boolean";
  final static public String DEFAULT_VALUE = "";

  /**
   * 論理型の値を生成
   * 
   * @param ont
   *            オントロジー
   */
  public BooleanValueConcept(Ontology ont) {
    // 親クラスを生成
    super(ont);
    // The empty default fails isValid, so this sets the "boolean" data type and stores no value.
    initValue();
  }

  /**
   * 論理型の値を生成
   * 
   * @param ont
   *            オントロジー
   * @param value
   *            値
   */
  public BooleanValueConcept(Ontology ont, String value) {
    super(ont);
    // Only the value is set on this path, not the data type, and a rejected value such as "yes" is
    // dropped without notice.
    try {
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
    // 小文字をサポート
    String lcValue = value == null ? null : value.toLowerCase();
    // 正当性チェック
    if (value == null || value.length() <= 0
        || (lcValue.equals("true") == false && lcValue.equals("false") == false)) {
      // Null, empty text and anything else, such as "yes" or "1", end up here. "TRUE" passes and
      // setValue hands it on unchanged, not lowercased.
      return false;
    } else {
      return true;
    }
  }
}
