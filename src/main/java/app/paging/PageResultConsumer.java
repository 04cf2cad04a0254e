/*
 * Runs on each page response inside PageTransformer. It passes a non-null extra object from
 * getData to the transformer's ObjectListener, tagged with the data source's type().
 */
package app.paging;

import io.reactivex.functions.Consumer;

public class PageResultConsumer implements Consumer<PageDataSource.PageResponse> {
    public final PageTransformer transformer;
    public  PageResultConsumer(PageTransformer transformer){
        this.transformer = transformer;
    }
    @Override
    public void accept(PageDataSource.PageResponse response) throws Exception {
        Object data = response.getData();
        if(data!=null){
            if(transformer.callback!=null){
                transformer.callback.onObjectResult(transformer.dataSource.type(), data);
            }
        }
    }
}
