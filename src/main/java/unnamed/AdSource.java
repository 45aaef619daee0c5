package unnamed;

/**
 * One ad network, made by AdUtils.createAdSource from its number (1 toutiao, 2 gdt, 4 kshou,
 * 6 jd, 7 fxing).
 */
public interface AdSource {
}
