/*
 * Holds a time-of-day literal as a string and accepts only text that java.sql.Time.valueOf parses,
 * which is the hh:mm:ss form. setValue throws InvalidValueException for anything else, and both
 * constructors swallow that exception. The instance isValid checks the stored value again.
 */
package jp.bralelor.core.literal;

import java.sql.Time;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.util.InvalidValueException;

/**
 * 時間型の値<br>
 *
 */

public class TimeValueConcept extends ValueConcept {
  final static public String VALUE_TYPE = "time";
  final static public String DEFAULT_VALUE = "00:00:00";

  /**
   * 時間型の値を生成
   * 
   * @param ont
   *            オントロジー
   */
  public TimeValueConcept(Ontology ont) {
    // 親クラスを生成
    super(ont);
    // The default "00:00:00" passes isValid, so a new time starts with that value and the "time"
    // data type.
    initValue();
  }

  /**
   * 時間型の値を生成
   * 
   * @param ont
   *            オントロジー
   * @param value
   *            値
   */
  public TimeValueConcept(Ontology ont, String value) {
    super(ont);
    try {
      // Only the value is set here, and an invalid time is dropped without notice.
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
    try {
      // Null and other forms, such as "12:30" or "noon", make valueOf throw, and the catch returns
      // false. "12:30:45" passes.
      Time time = Time.valueOf(value);
      if (time == null) {
        return false;
      } else {
        return true;
      }
    } catch (Exception ex) {
      return false;
    }
  }
}
