// Stand-in for the popup library's PopupType under its shrunk name e.d.c.g.f_2.
package e.d.c.g;

public enum f_2 {
    Center
}
