package ogce.gsf.context;

/**
 * The context list of a context browser. test keeps one as contextData and calls none of its
 * members.
 */
public class ContextListBean {
}
