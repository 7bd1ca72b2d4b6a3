/*
 * Mutable holder for one slot search condition: SearchConditionDialog fills its public fields, and
 * toDisplayString turns them into one line of text for a list.
 */
package jp.bralelor.oat;

public class SearchConditionInfo
{
	/**
	 * スロット種類の定義を行う列挙型。
	 */
	public enum SlotKind {
		NO_SPECIFICATION(0, "指定無し"),
		PART_OF(1, "p/o"),
		ATTRIBUTE_OF(2, "a/o");

		private int slotKindNumber;
		private String slotKindString;
		
		/**
		 * Maps a number back to its constant: 1 and 2 give PART_OF and ATTRIBUTE_OF, and any other
		 * value, including 0 or -1, gives NO_SPECIFICATION.
		 */
		public static SlotKind fromNumber(int number) {
			if(number == 1) {
				return PART_OF;
			} else if(number == 2) {
				return ATTRIBUTE_OF;
			}
			return NO_SPECIFICATION;
		}

		private SlotKind(int slotKindNumber, String slotKindString) {
			this.slotKindNumber = slotKindNumber;
			this.slotKindString = slotKindString;
		}
		
		public int toNumber() {
			return this.slotKindNumber;
		}

		public String toDisplayString() {
			return this.slotKindString;
		}
	}
	
	/**
	 * スロット種類．
	 */
	public SlotKind slotKind = SlotKind.NO_SPECIFICATION;

	/**
	 * 個数制約．
	 */
	public String numberRestriction = "";
	
	/**
	 * ロール概念．
	 */
	public String rollConcept = "";

	/**
	 * ロールホルダー．
	 */
	public String rollHolder = "";
	
	/**
	 * クラス制約．
	 */
	public String classRestriction = "";

	/**
	 * 検索条件をオントロジー独立の表示文章に変換する。
	 * @return 検索条件のオントロジー非依存の表示テキスト
	 */
	public String toDisplayString()
	{
		// Example: PART_OF, "1..3", "r", "h" and "C" give "スロット(p/o 1..3 r[h]:C)を含む"; empty fields
		// simply leave gaps between the separators.
		String displayString = String.format("スロット(%s %s %s[%s]:%s)を含む",
											 slotKind.toDisplayString(),
											 numberRestriction,
											 rollConcept,
											 rollHolder,
											 classRestriction);
		return displayString;
	}
}
