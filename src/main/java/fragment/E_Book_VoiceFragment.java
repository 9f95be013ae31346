/*
 * Shows ten voice choices, five in each of two groups, and keeps one label highlighted.
 * onCreateView inflates the layout. initViews then fills two parallel arrays of tabs and labels
 * and highlights slot 0, and initLinstener sends every tab click to onClick. onClick turns the
 * view id into a slot and setCurTabsCls moves the highlight. The slot is then passed to the host
 * activity when it implements IChooseParameterListener.
 */
package fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

public class E_Book_VoiceFragment extends Fragment implements View.OnClickListener {




    /**
     * Tap targets by slot: 0–4 are the man1–man5 rows and 5–9 are the women1–women5 rows.
     */
    private RelativeLayout[] mVoiceParamTabs;
    /**
     * Uses the same slot order as mVoiceParamTabs. Slot i here must be the label of tab i, because
     * a click on tab i recolours label i.
     */
    private TextView[] mVoiceParamTvs;
    private int mCurIndex;




    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.e_book_voice,container,false);
        // initViews must run first, since initLinstener reads the tab array that it fills.
        initViews(view);
        initLinstener();
        return view;
    }




    private void initViews(View view) {
        mVoiceParamTabs = new RelativeLayout[10];
        mVoiceParamTabs[0] = (RelativeLayout) view.findViewById(R.id.re_voice_man1);
        mVoiceParamTabs[1] = (RelativeLayout) view.findViewById(R.id.re_voice_man2);
        mVoiceParamTabs[2] = (RelativeLayout) view.findViewById(R.id.re_voice_man3);
        mVoiceParamTabs[3] = (RelativeLayout) view.findViewById(R.id.re_voice_man4);
        mVoiceParamTabs[4] = (RelativeLayout) view.findViewById(R.id.re_voice_man5);

        mVoiceParamTabs[5] = (RelativeLayout) view.findViewById(R.id.re_voice_women1);
        mVoiceParamTabs[6] = (RelativeLayout) view.findViewById(R.id.re_voice_women2);
        mVoiceParamTabs[7] = (RelativeLayout) view.findViewById(R.id.re_voice_women3);
        mVoiceParamTabs[8] = (RelativeLayout) view.findViewById(R.id.re_voice_women4);
        mVoiceParamTabs[9] = (RelativeLayout) view.findViewById(R.id.re_voice_women5);

        mVoiceParamTvs = new TextView[10];
        mVoiceParamTvs[0] = (TextView) view.findViewById(R.id.tv_voice_man1);
        mVoiceParamTvs[1] = (TextView) view.findViewById(R.id.tv_voice_man2);
        mVoiceParamTvs[2] = (TextView) view.findViewById(R.id.tv_voice_man3);
        mVoiceParamTvs[3] = (TextView) view.findViewById(R.id.tv_voice_man4);
        mVoiceParamTvs[4] = (TextView) view.findViewById(R.id.tv_voice_man5);

        mVoiceParamTvs[5] = (TextView) view.findViewById(R.id.tv_voice_women1);
        mVoiceParamTvs[6] = (TextView) view.findViewById(R.id.tv_voice_women2);
        mVoiceParamTvs[7] = (TextView) view.findViewById(R.id.tv_voice_women3);
        mVoiceParamTvs[8] = (TextView) view.findViewById(R.id.tv_voice_women4);
        mVoiceParamTvs[9] = (TextView) view.findViewById(R.id.tv_voice_women5);

        // Slot 0 starts selected, matching mCurIndex = 0, so the first click elsewhere has a
        // previous label to reset.
        mVoiceParamTvs[0].setTextColor(getResources().getColorStateList(R.color.rightorange));
        mCurIndex = 0;
    }

    private void initLinstener() {
        // The bound 10 matches the array sizes in initViews, so adding a voice means changing
        // both.
        for (int i = 0 ; i < 10; i++){
            mVoiceParamTabs[i].setOnClickListener(this);
        }
    }
    //设置选中tab颜色改变
    private void setCurTabsCls(int index){
        // A negative slot, or a tap on the slot already selected, changes nothing. For example,
        // with slot 2 selected, tapping slot 7 turns label 2 white, colours label 7 and stores 7.
        if (index > -1 && mCurIndex !=index) {
            mVoiceParamTvs[mCurIndex].setTextColor(Color.WHITE);
            mVoiceParamTvs[index].setTextColor(getResources().getColorStateList(R.color.rightorange));
            mCurIndex =index ;
        }
    }

    @Override
    public void onClick(View v) {
        int index;
        switch (v.getId()){
            case R.id.re_voice_man1:
                index = 0;
                break;
            case R.id.re_voice_man2:
                index = 1;
                break;
            case R.id.re_voice_man3:
                index = 2;
                break;
            case R.id.re_voice_man4:
                index = 3;
                break;
            case R.id.re_voice_man5:
                index = 4;
                break;

            case R.id.re_voice_women1:
                index = 5;
                break;
            case R.id.re_voice_women2:
                index = 6;
                break;
            case R.id.re_voice_women3:
                index = 7;
                break;
            case R.id.re_voice_women4:
                index = 8;
                break;
            case R.id.re_voice_women5:
                index = 9;
                break;
            // Clicks from any other view return here, so neither the highlight nor the activity
            // callback fires.
            default:
                return;
        }

        setCurTabsCls(index);
         // The activity is told on every tab click, including a repeat tap on the current slot.
         if (getActivity() instanceof IChooseParameterListener){
            ((IChooseParameterListener)getActivity()).onVoiceParameterClick(index);
        }
    }

    /**
     * Callback for the hosting activity; parameterIndex is the slot from 0 to 9.
     */
    public interface IChooseParameterListener{
        public void onVoiceParameterClick(int parameterIndex);
    }
}
