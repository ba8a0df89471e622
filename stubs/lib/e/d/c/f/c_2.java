// Stand-in for the popup library's PopupInfo (popup settings) under its shrunk name e.d.c.f.c_2;
// the app sets none of them.
package e.d.c.f;

public class c_2 {
}
