package ogce.gsf.context;

/**
 * Holds the context list that a context browser shows; test keeps one as contextData.
 */
public class ContextListBean {
}
