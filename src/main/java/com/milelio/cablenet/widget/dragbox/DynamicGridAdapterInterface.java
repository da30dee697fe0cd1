/*
 * Contract a grid adapter implements so items can be checked for and moved by reordering.
 */
package com.milelio.cablenet.widget.dragbox;

public interface DynamicGridAdapterInterface {

	public void reorderItems(int originalPosition, int newPosition);

	public int getColumnCount();

	public boolean canReorder(int position);

}
