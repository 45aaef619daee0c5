package unnamed;

/**
 * The ad network gdt (Tencent GDT), source 2.
 */
public class GdtAdSource implements AdSource {
}
