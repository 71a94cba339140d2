/*
 * Validates the space-separated tags typed into the tag editor and, when they pass, returns them
 * to the caller joined by single spaces. The text is split, each piece is trimmed and blank pieces
 * are dropped. The count is then checked against minTags, each length against maxTags, and
 * repeated tags are rejected. Any failure shows a toast and leaves the editor open.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

//添加标签，确定
class AssertTeacherAddTagConfirmListener implements View.OnClickListener 
{
	final AssertTeacherAddTagActivity activity;
	
	AssertTeacherAddTagConfirmListener (AssertTeacherAddTagActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		String labelStr = activity.tagEdit.getText().toString().trim();
		String[] labelArr = labelStr.split(" ");
		
		List<String> labemMaarr = new ArrayList<String>();
		// Splitting on single spaces leaves empty pieces where spaces run together, e.g. "a  b"
		// gives ["a", "", "b"], which this loop reduces to [a, b].
		for (int i = 0; i < labelArr.length; i ++) //处理多余的空白字符
		{
			if (!"".equals(labelArr[i].trim()))
				labemMaarr.add(labelArr[i].trim());
		}
		
		// minTags acts here as the upper bound on the number of tags; with 3 tags and a bound of 2
		// the toast asks the user to delete 1.
		if (labemMaarr.size() > activity.minTags)
			Toast.makeText (activity, "最多添加" + activity.minTags + "个标签，请删除" + (labemMaarr.size() - activity.minTags) + "个标签", Toast.LENGTH_SHORT).show();
		else if (labemMaarr.size() <= activity.minTags)
		{
			for (int i = 0; i < labemMaarr.size(); i ++) //每个标签不能超过maxTags个字
			{
				if (labemMaarr.get(i).length() > activity.maxTags)
				{
					Toast.makeText (activity, "请检查第" + (i + 1) + "个标签，确定其长度不大于" + activity.maxTags + "个字", Toast.LENGTH_SHORT).show();
					return ;
				}
			}
			
			// Repeats are found by comparing every pair in a list of two or three tags.
			if (labemMaarr.size() == 2 && labemMaarr.get(0).equals(labemMaarr.get(1)))
			{
				Toast.makeText (activity, "标签重复，请检查", Toast.LENGTH_SHORT).show();
				return ;
			}
			else if (labemMaarr.size() == 3 && (labemMaarr.get(0).equals(labemMaarr.get(1)) || labemMaarr.get(0).equals(labemMaarr.get(2)) || labemMaarr.get(1).equals(labemMaarr.get(2))))
			{
				Toast.makeText (activity, "标签重复，请检查", Toast.LENGTH_SHORT).show();
				return ;
			}
			
			//标签处理完毕
					
			Intent intent = new Intent();
			
			String str = "";
			for (int i = 0; i < labemMaarr.size(); i ++)
			{
				str += (labemMaarr.get(i) + " ");
			}
			
			
			intent.putExtra ("tagStr", str.trim());
			// The caller receives result code 4 with the tagStr extra; e.g. [a, b] is sent as "a
			// b" because the trailing space is trimmed.
			activity.setResult(4, intent);
			
			activity.finish();
		}

	}
}
