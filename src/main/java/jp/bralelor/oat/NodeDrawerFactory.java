/*
 * Creates node drawers, keeping a shared factory in the public static instance field. The first
 * instance is built with includesInherit true, and initInstance replaces it with a new one. Every
 * drawer the factory creates receives the factory's flag. For a slot, the choice of drawer depends
 * on the slot's constraint value.
 */
package jp.bralelor.oat;

import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Slot;

/**
 * NodeDrawerクラス生成用のファクトリ.
 * 多くの場合、Slotに対するDrawerを利用するため
 * レイアウトスタイルに応じたインスタンスは
 * このFactoryを経由して生成される。
 *
 */
public class NodeDrawerFactory {

	/**
	 * このFactoryが作成するDrawerに与える
	 * 継承情報を含むかを示すフラグ
	 */
	private boolean includesInherit = true;

	/**
	 * Non-final, so code that caches this reference keeps the old flag after initInstance runs.
	 */
	public static NodeDrawerFactory instance = new NodeDrawerFactory(true);

	private NodeDrawerFactory(boolean includesInherit){
		this.includesInherit = includesInherit;
	}

	public static void initInstance(boolean isInherit){
		instance = new NodeDrawerFactory(isInherit);
	}

	/**
	 * レイアウトスタイルに応じたオブジェクトを返す.
	 *
	 * @param uppers List
	 * @param slot Slot
	 * @param isRecurse boolean
	 * @return SlotDrawer
	 */
	public SlotDrawer createDrawer(Concept baseConcept, List<Slot> uppers, Slot
		slot, boolean isRecurse, boolean isInherit) {

		//スロットが接続されているオントロジオブジェクトがConcept又は定数値である
		//いづれを調べ、分けて処理する

		//定数値確認
		String constValue = slot.getConstraintValue();
		// A non-empty constraint value gives a ConstValueDrawer; a null or empty value gives a
		// SlotValueDrawer.
		if (constValue != null && constValue.length() > 0) {
			// The factory's includesInherit and the caller's isInherit are passed as two separate
			// arguments.
			return new ConstValueDrawer(baseConcept, uppers, slot, includesInherit,
										isRecurse,
										isInherit);
		}
		//事象クラス箇所ノードを生成する
		return new SlotValueDrawer(baseConcept, uppers, slot, includesInherit,
								   isRecurse,
								   isInherit);
	}

	public ConceptDrawer createDrawer(Concept concept){
		return new ConceptDrawer(concept, includesInherit);
	}
}
