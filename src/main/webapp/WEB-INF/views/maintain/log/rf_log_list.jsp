<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>平台统一日志</title></head>
<body>
<form id="filter" onsubmit="load(0); return false;">
	用户名 <input name="actionUserName"> IP <input name="actionUserIp"> 日期 <input name="actionTime" placeholder="yyyy-MM-dd">
	<button>查询</button>
</form>
<table border="1">
	<thead><tr><th>时间</th><th>用户</th><th>IP</th><th>类</th><th>方法</th><th>结果</th><th>耗时(ms)</th><th></th></tr></thead>
	<tbody id="rows"></tbody>
</table>
<a href="#" id="prev" onclick="load(start - 10); return false;">上一页</a>
<a href="#" id="next" onclick="load(start + 10); return false;">下一页</a>
<span id="total"></span>
<script>
var start = 0, draw = 0;
function load(from) {
	var form = document.getElementById('filter'), query = 'draw=' + (++draw) + '&length=10&start=' + from;
	['actionUserName', 'actionUserIp', 'actionTime'].forEach(function (name) {
		query += '&' + name + '=' + encodeURIComponent(form[name].value);
	});
	var xhr = new XMLHttpRequest();
	xhr.open('GET', 'listLogs?' + query);
	xhr.onload = function () {
		var page = JSON.parse(xhr.responseText), rows = document.getElementById('rows');
		rows.innerHTML = '';
		page.data.forEach(function (r) {
			var tr = rows.insertRow();
			[new Date(r.actionTime).toLocaleString(), r.actionUserName, r.actionUserIp, r.actionClass, r.actionMethod,
				r.actionResult, r.actionLogSpentMilliseconds].forEach(function (value) {
				tr.insertCell().textContent = value == null ? '' : value;
			});
			tr.insertCell().innerHTML = '<a href="show/' + r.id + '">查看</a>';
		});
		start = from;
		document.getElementById('prev').style.visibility = start > 0 ? 'visible' : 'hidden';
		document.getElementById('next').style.visibility = start + 10 < page.recordsTotal ? 'visible' : 'hidden';
		document.getElementById('total').textContent = '共 ' + page.recordsTotal + ' 条';
	};
	xhr.send();
}
load(0);
</script>
</body>
</html>
