/*
 * Keeps the question list and loading flag as LiveData for observers, and holds the current
 * category and keyword as plain fields. appendQuestions grows the list in place and publishes it
 * again. The setValue calls follow the LiveData rule that they run on the main thread.
 */
package com.dalsaria.dbmusic.model.set.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalsaria.dbmusic.model.http.entity.set.QuestionCommonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置常见问题vm
 */
public class SetInfoViewModelVm extends AndroidViewModel {

  public MutableLiveData<List<QuestionCommonBean>> questionList = new MutableLiveData<>();
  public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
  public String category;
  public String keyword;

  public SetInfoViewModelVm(@NonNull Application application) {
    super(application);
  }

  /**
   * Starts from an empty list when nothing is held yet and appends to the held list otherwise. For
   * example, 10 held plus 5 new publishes 15 items. A null argument makes addAll throw.
   */
  public void appendQuestions(List<QuestionCommonBean> allTypeBonus) {
    List<QuestionCommonBean> value = this.questionList.getValue();
    if (value == null) {
      value = new ArrayList<>();
    }
    value.addAll(allTypeBonus);
    // Setting the same list again is what makes observers see the appended items.
    this.questionList.setValue(value);
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public String getCategory() {
    return category;
  }

  public MutableLiveData<List<QuestionCommonBean>> getQuestionList() {
    return questionList;
  }

  public String getKeyword() {
    return keyword;
  }

  public MutableLiveData<Boolean> getLoadingState() {
    return loadingState;
  }

  public void setLoading(boolean value) {
    loadingState.setValue(value);
  }

  public void setCategory(String category) {
    this.category = category;
  }
}
