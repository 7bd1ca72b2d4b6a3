/*
 * An instance within a Model whose reference concept is set to Ontology.URI_VALUE right after the
 * parent constructor runs.
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.BasicConceptInstance;
import jp.bralelor.core.Model;
import jp.bralelor.core.Ontology;

/**
 * URIインスタンス<br>
 * 
 */
public class UriResource extends BasicConceptInstance {
  /**
   * インスタンスを作成
   * 
   * @param model
   *            モデル
   */
  public UriResource(Model model) {
    super(model);
    // 参照コンセプトをURI値に設定
    this.setReferenceConcept(Ontology.URI_VALUE);
  }
}
