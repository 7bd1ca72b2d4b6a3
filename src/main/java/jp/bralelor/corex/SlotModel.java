package jp.bralelor.corex;

import java.util.List;

import jp.bralelor.core.Slot;

/**
 * <p>
 * Slot の拡張用インターフェース
 * </p>
 */
public interface SlotModel
{
	/**
	 * {@code partOf} スロットを作成する．
	 * 
	 * @param roleName 概念に対する {@code 役割} の名称
	 * @param roleHolderName 概念に対する，<br/>
	 *            {@code 役割を持つ概念} の名称（ラベルとサブラベル）<br/>
	 *            概念に対して {@code 役割} の名称を指定する場合は，<br/>
	 *            roleHolderName に {@code null} を設定する．<br/>
	 *            概念に対して {@code 役割を持つ概念} の名称を指定する場合は，<br/>
	 *            roleHolderName に概念名を設定する．<br/>
	 * @param strCardinality スロットの濃度を表す文字列 （例："1", "N"など）
	 * @param strClassConst スロットの値の制約概念名
	 * @param strConstValue スロットの値の制約値
	 * @return 作成したスロット（{@code Slot}）
	 */
	Slot createPartOfSlot(String roleName, String roleHolderName, String strCardinality,
	        String strClassConst, String strConstValue);

	/**
	 * {@code attributeOf} スロットを作成する．
	 * 
	 * @param roleName 概念に対する {@code 属性} の名称
	 * @param roleHolderName 概念に対する，<br/>
	 *            {@code 役割を持つ概念} の名称（ラベルとサブラベル）<br/>
	 *            概念に対して {@code 属性} の名称を指定する場合は，<br/>
	 *            roleHolderName に {@code null} を設定する．<br/>
	 *            概念に対して {@code 属性を持つ概念} の名称を指定する場合は，<br/>
	 *            roleHolderName に概念名を設定する．<br/>
	 * @param strCardinality スロットの濃度を表す文字列 （例："1", "N"など）<br/>
	 * @param strClassConst スロットの値の制約概念名<br/>
	 * @param strConstValue スロットの値の制約値<br/>
	 * @return 作成したスロット（{@code Slot}）<br/>
	 */
	Slot createAttributeOfSlot(String roleName, String roleHolderName, String strCardinality,
	        String strClassConst, String strConstValue);

	/**
	 * <p>
	 * オーバーライドスロットを作成する．
	 * </p>
	 * <p>
	 * このメソッドにより，概念に対しオーバーライドスロットを追加する．<br/>
	 * 作成したオーバーライドスロットは概念の {@code 定義スロットリスト} に追加される．<br/>
	 * 
	 * <br/>
	 * createSlotOfSlot が {@code false}の場合，<br/>
	 * 下位概念に対しオーバーライドスロットを作成する際は，<br/>
	 * そのスロットのオーバーライド及びスロットオブスロットの設定を，<br/>
	 * 同時に行うべきでないことに注意する．<br/>
	 * </p>
	 * 
	 * @param slot オーバーライドスロットとして追加するスロット<br/>
	 * @param createSlotOfSlot スロットオブスロットを作成するかどうかの真偽値<br/>
	 * @return 作成したスロット<br/>
	 */
	Slot createOverrideSlot(Slot slot, boolean createSlotOfSlot);

	/**
	 * <p>
	 * スーパースロットのリストを取得する．
	 * </p>
	 * <p>
	 * 推移的な全てのスーパースロットを含む．<br/>
	 * エイリアスであるスロットと，オーバーライドスロットは含まない．
	 * </p>
	 * 
	 * @return 推移的な全てのスーパースロットを含むスーパースロットのリスト
	 */
	List<Slot> getSuperSlotList();

	/**
	 * <p>
	 * サブスロットのリストを取得する．
	 * </p>
	 * <p>
	 * 推移的な全てのサブスロットを含む．<br/>
	 * エイリアスであるスロットと，オーバーライドスロットは含まない．
	 * </p>
	 * 
	 * @return 推移的な全てのサブスロットを含むサブスロットのリスト
	 */
	List<Slot> getSubSlotList();
}
