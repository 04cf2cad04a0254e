// Sends each chosen picture to POST /files as multipart form data: first a field holding the
// URL-encoded file name, then the file itself (the server names the stored file after the field).
(function () {
    var form = document.getElementById('upload-form');
    var input = document.getElementById('file-input');
    var list = document.getElementById('upload-list');

    function row(text, failed) {
        var li = document.createElement('li');
        li.textContent = text;
        if (failed) {
            li.className = 'failed';
        }
        list.appendChild(li);
        return li;
    }

    function upload(file) {
        var li = row(file.name + ' 上传中…', false);
        var data = new FormData();
        data.append('fileName', encodeURIComponent(file.name));
        data.append('file', file, file.name);
        var xhr = new XMLHttpRequest();
        xhr.open('POST', 'files');
        xhr.onload = function () {
            var ok = xhr.status >= 200 && xhr.status < 300;
            li.textContent = file.name + (ok ? ' 上传成功' : ' 上传失败');
            li.className = ok ? '' : 'failed';
        };
        xhr.onerror = function () {
            li.textContent = file.name + ' 上传失败';
            li.className = 'failed';
        };
        xhr.send(data);
    }

    form.addEventListener('submit', function (event) {
        event.preventDefault();
        for (var i = 0; i < input.files.length; i++) {
            upload(input.files[i]);
        }
        input.value = '';
    });
})();
