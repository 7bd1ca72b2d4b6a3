/*
 * A JTable whose tooltip shows the value of the hovered cell.
 */
package jp.bralelor.oat;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

class JxTable
extends JTable {
private static final long serialVersionUID = -3503536825933926885L;

  public String getToolTipText(MouseEvent e) {
    int row = rowAtPoint(e.getPoint());
    // rowAtPoint returns -1 when the pointer is below the last row, and then no tooltip is shown.
    if (row == -1) return null;
    int col = columnAtPoint(e.getPoint());
    if (col == -1) return null;
    Object obj = getValueAt(row, col);

    // A single space is returned for null, for empty strings and for any type other than String,
    // Integer or Boolean.
    String rtnStr = " ";
    if (null != obj) {
      if (obj instanceof String && ((String) obj).length() > 0) {
        rtnStr = (String) obj;
      }
      if (obj instanceof Integer) {
        rtnStr = ((Integer) obj).toString();
      }
      if (obj instanceof Boolean) {
        rtnStr = ((Boolean) obj).toString();
      }
    }
    return rtnStr;
  }
}
