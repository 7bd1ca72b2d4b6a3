package jp.bralelor.corex;

/**
 * <p>
 * {@code SlotInstance} の拡張用インターフェース
 * </p>
 */
public interface SlotInstanceModel
		extends ConceptInstanceModel
{
}
