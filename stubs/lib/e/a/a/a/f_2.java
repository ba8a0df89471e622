// Stand-in for Play billing's ConsumeParams (shrunk name e.a.a.a.f_2), since no store or billing library can be had here.
package e.a.a.a;

/** Which purchase to consume. */
public class f_2 {
	/** Purchase token. */
	public String a;
}
