// Stand-in for Play billing's SkuDetails (shrunk name e.a.a.a.n), since no store or billing library can be had here.
package e.a.a.a;

/** Sku details of the older API; never built here. */
public class n {
}
