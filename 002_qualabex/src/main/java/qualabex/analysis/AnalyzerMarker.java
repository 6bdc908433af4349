package qualabex.analysis;

/**
 * AnalyzerMarker
 *
 */
public interface AnalyzerMarker {
}
