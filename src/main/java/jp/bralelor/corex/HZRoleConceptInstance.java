package jp.bralelor.corex;

import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.Model;
import jp.bralelor.core.RoleConceptInstance;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;

/**
 * <p>
 * HZRoleConceptInstance クラス（役割概念インスタンス）
 * </p>
 */
public class HZRoleConceptInstance extends RoleConceptInstance implements ConceptInstanceModel
{
	/**
	 * コンストラクタ
	 * 
	 * @param model
	 *            所属するモデル
	 */
	public HZRoleConceptInstance(Model model)
	{
		// Passes the model straight to the base instance constructor.
		super(model);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param model
	 *            所属するモデル
	 * @param name
	 *            インスタンス名
	 */
	public HZRoleConceptInstance(Model model, String name)
	{
		super(model, name);
	}

	/**
	 * <p>
	 * 概念インスタンスに対してスロットインスタンスを作成する．
	 * </p>
	 * <p>
	 * {@code slotIns = roleConceptIns.createSlotInstance(slot, constantConceptIns);}<br/>
	 * のような使用方法になる．<br/>
	 * スロットの濃度，役割を示す定数は以下の通り．<br/>
	 * カーディナリティ： {@link Slot.CARDINALITY_ONE} : 1 : ワンスロット<br/>
	 * {@link Slot.CARDINALITY_N} : N : Nスロット<br/>
	 * 役割： {@link Slot.TYPE_NW} : NW : 必要条件<br/>
	 * {@link Slot.TYPE_HW} : HW : 十分条件<br/>
	 * {@link Slot.TYPE_MW} : MW : 必然的条件<br/>
	 * {@link Slot.TYPE_PW} : PW : 可能的条件<br/>
	 * </p>
	 * 
	 * @param slot 概念インスタンスが持つスロットが示す概念制約を，スロットとして保持したもの
	 * @param constConIns スロットの値の制約となる定数概念インスタンス<br/>
	 * @return 作成されたスロットインスタンス
	 */
	@Override
	public SlotInstance createSlotInstance(Slot slot, ConceptInstance constConIns)
	{
		// The new slot instance is created with this role instance as the instance it depends on,
		// and refers to the given slot.
		SlotInstance slotIns = new HZSlotInstance(this);
		slotIns.setReferenceSlot(slot);
		// The constraint is set before the instance is added, so the stored slot instance is
		// already configured.
		slotIns.setConstraintConceptInstance(constConIns);
		// The slot instance is attached to this role instance, and the same object is returned to
		// the caller.
		addSlotInstance(slotIns);
		return slotIns;
	}
}
