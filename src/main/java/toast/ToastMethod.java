/*
 * Shows a short toast with the given text, using the given context.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

//公用toast提示框
public class ToastMethod {

	public ToastMethod(){}
	public void showToast(Context context,String title){
		
        
        Toast toast=Toast.makeText(context,title, Toast.LENGTH_SHORT);
        toast.show();
	}
}
